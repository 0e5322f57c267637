/*
 * Suspending remote calls for access logging, saving and fetching a default card, and fetching
 * certificate details by URL.
 */
package app.data.remote

import au.gov.welsarix.medicare.models.LoggingCodesEnum

interface HomeService {

    suspend fun logAccess(loggingCode: LoggingCodesEnum)

    suspend fun fetchDefaultCard(): String?

    suspend fun saveDefaultCard(medicareCard: String, irn: String)

    suspend fun fetchCertificate(url: String): String?
}
