/*
 * Holds PDF content as a string, its filename and any errors.
 */
package au.gov.welsarix.medicare.models

import androidx.annotation.Keep

@Keep
data class CirPdf(
    val pdfFileContent: String?,
    val filename: String?,
    val errorList: List<Error>?
)
