/*
 * Carries a single terms flag string; the companion factory always builds it with "Y".
 */
package au.gov.welsarix.medicare.models.access

import androidx.annotation.Keep

@Keep
class UpdateTermsOfUseRequest {
	val tandCAccepted: String

	constructor(tandCAccepted: String) {
		this.tandCAccepted = tandCAccepted
	}

	companion object {
		fun createNewAcceptedTermsOfUseRequest(): UpdateTermsOfUseRequest {
			return UpdateTermsOfUseRequest("Y")
		}
	}
}
