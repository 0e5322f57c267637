/*
 * Holds the certificate's metadata as it arrives, with getters that reformat its dates for
 * display.
 */
package au.gov.welsarix.medicare.models

import androidx.annotation.Keep
import app.helpers.AppUtils

/**
 * Dates arrive as yyyy-MM-dd; the *InDisplay values show them as d MMM yyyy.
 */
@Keep
data class ImmunisationRecordMetadata(
    val immunisationRecordId: String?,
    val validFrom: String?,
    val validTo: String?,
    val dateGenerated: String?,
    val disclaimerText: String?,
    val adviceText: String?,
    val logoVariant: Int?,
    val version: String?
) {
    /**
     * This is recomputed on every read; a null validFrom stays null and never reaches
     * AppUtils.formatDayMonth.
     */
    val validFromInDisplay: String?
        get() = validFrom?.let { AppUtils.formatDayMonth(it) }

    val validToInDisplay: String?
        get() = validTo?.let { AppUtils.formatDayMonth(it) }

    val dateGeneratedInDisplay: String?
        get() = dateGenerated?.let { AppUtils.formatDayMonth(it) }
}
