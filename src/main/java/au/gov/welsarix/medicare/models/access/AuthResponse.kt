/*
 * Holds two flag strings and exposes each as a Boolean through isYes.
 */
package au.gov.welsarix.medicare.models.access

import app.data.remote.isYes

class AuthResponse(val showTandC: String, val multipleCard: String) {

    fun isOnMultipleCards(): Boolean {
        return multipleCard.isYes()
    }

    val showTermsOfUse: Boolean
	    get() = showTandC.isYes()
}
