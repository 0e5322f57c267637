package app.covid

import au.gov.welsarix.medicare.models.CirJwt
import au.gov.welsarix.medicare.models.CirPdf
import au.gov.welsarix.medicare.models.CirRecordDetails
import au.gov.welsarix.medicare.models.CirStatus

/**
 * The COVID-19 digital certificate of the person with the given IRN.
 */
interface CovidRecordRepository {
    suspend fun getCirStatus(irnNo: String): CirStatus
    suspend fun getCirPdf(irnNo: String): CirPdf
    suspend fun getCirJwt(irnNo: String): CirJwt
    suspend fun getCirRecordDetails(irnNo: String): CirRecordDetails
}
