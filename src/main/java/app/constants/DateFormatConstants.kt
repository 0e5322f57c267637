package app.constants

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Formats shared by the offline document rows.
 */
object DateFormatConstants {
    /** For example "04 May 2021". */
    val SDF_DD_MMM_YYYY = SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH)
}
