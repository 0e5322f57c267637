/*
 * Enumerates three authorisation kinds: code, refresh token and deregister.
 */
package au.gov.welsarix.medicare.auth

enum class AuthorisationType {
	CODE,
	REFRESH_TOKEN,
	DEREGISTER
}
