package au.gov.welsarix.medicare.models

import androidx.annotation.Keep

/**
 * Holds the contents of a barcode
 */
@Keep
data class Barcode(val contents: String?)
