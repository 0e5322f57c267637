package au.gov.welsarix.medicare.models

/**
 * Default myGov client id, online account (MOA) base and myGov base of each environment. The
 * MedicareEnvironmentPreferences entries <env>ClientId, <env>Moa and <env>MyGov override them.
 */
enum class EnvironmentEnum(
    val defaultMyGovClientId: String,
    val defaultAngularBaseUrl: String,
    val defaultMyGovBaseUrl: String
) {
    PST("medicare-pst", "https://moa.pst.invalid", "https://mygov.pst.invalid"),
    VENDOR("medicare-vendor", "https://moa.vendor.invalid", "https://mygov.vendor.invalid"),
    PROD("medicare", "https://moa.prod.invalid", "https://mygov.prod.invalid"),
    TEST("medicare-test", "https://moa.test.invalid", "https://mygov.test.invalid")
}
