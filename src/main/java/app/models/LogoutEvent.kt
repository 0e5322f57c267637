/*
 * Logout event that requires confirmation unless false is passed.
 */
package app.models

data class LogoutEvent(val confirmationRequired: Boolean = true)
