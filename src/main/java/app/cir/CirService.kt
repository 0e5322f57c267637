/*
 * Suspending operations that fetch a record's status, PDF, wallet JWT and details by irnNo.
 */
package app.cir

import au.gov.welsarix.medicare.models.CirJwt
import au.gov.welsarix.medicare.models.CirPdf
import au.gov.welsarix.medicare.models.CirRecordDetails
import au.gov.welsarix.medicare.models.CirStatus

interface CirService {

    suspend fun getStatus(irnNo: String): CirStatus

    suspend fun getPdf(irnNo: String): CirPdf

    suspend fun getJwt(irnNo: String): CirJwt

    suspend fun getRecordDetails(irnNo: String): CirRecordDetails
}
