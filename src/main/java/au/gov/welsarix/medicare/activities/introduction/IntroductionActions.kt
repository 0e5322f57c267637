/*
 * Callbacks for continuing, opening privacy or terms links, and agreeing.
 */
package au.gov.welsarix.medicare.activities.introduction

interface IntroductionActions {
	fun onContinue()
	fun onPrivacyLinkClicked()
	fun onTermsOfUseLinkClicked()
	fun onTermsAgreed()
}
