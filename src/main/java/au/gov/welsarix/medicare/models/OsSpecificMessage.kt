package au.gov.welsarix.medicare.models

/**
 * @property flagShow - nullable
 * @property flagBlock - nullable
 * @property minAppVersion - nullable
 * @property maxAppVersion - nullable
 * @property minOSVersion - nullable
 * @property maxOSVersion - nullable
 */
data class OsSpecificMessage(
        val flagShow : Boolean?,
        val flagBlock : Boolean?,
        val minAppVersion : String?,
        val maxAppVersion : String?,
        val minOSVersion : String?,
        val maxOSVersion : String?
)
