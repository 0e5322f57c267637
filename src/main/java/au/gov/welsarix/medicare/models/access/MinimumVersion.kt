/*
 * Version limits read by MedicareAccessDetails, where androidSystem must parse as an integer.
 */
package au.gov.welsarix.medicare.models.access

data class MinimumVersion(
		val androidVersion: String,
		val androidSystem: String,
		val appTooOldMessage: String?,
		val osBelowMinimumMessage: String?)
