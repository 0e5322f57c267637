/*
 * Supplies the current time, OS version and app version for filtering messages.
 */
package au.gov.welsarix.medicare.models

interface PublicMessageService {
    val currentTime: Long
    val osVersion: Int
    val appVersion: String
}
