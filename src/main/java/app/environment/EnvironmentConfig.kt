/*
 * Declares the environment-dependent URLs and client id, the external-URL check, and dialog
 * details.
 */
package app.environment

import au.gov.welsarix.medicare.models.DialogDetails

interface EnvironmentConfig {
    val myGovBaseUrl: String
    val clientId: String
    val moaBaseUrl: String
    val connectUrl: String
    fun isExternalUrl(url: String): Boolean
    suspend fun getDialogDetails(): DialogDetails?
}
