/*
 * Passes each certificate request for an IRN straight to the matching CirService method. Nothing
 * is added: no caching, no mapping and no error handling, so results and exceptions reach the
 * caller exactly as the service produces them.
 */
package app.covid

import app.cir.CirService
import au.gov.welsarix.medicare.models.CirJwt
import au.gov.welsarix.medicare.models.CirPdf
import au.gov.welsarix.medicare.models.CirRecordDetails
import au.gov.welsarix.medicare.models.CirStatus

class CovidRecordRepositoryImpl(private val cirService: CirService) : CovidRecordRepository {
    override suspend fun getCirStatus(irnNo: String): CirStatus = cirService.getStatus(irnNo)

    override suspend fun getCirPdf(irnNo: String): CirPdf = cirService.getPdf(irnNo)

    override suspend fun getCirJwt(irnNo: String): CirJwt = cirService.getJwt(irnNo)

    override suspend fun getCirRecordDetails(irnNo: String): CirRecordDetails = cirService.getRecordDetails(irnNo)
}
