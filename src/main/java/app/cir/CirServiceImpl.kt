package app.cir

import au.gov.welsarix.medicare.models.CirJwt
import au.gov.welsarix.medicare.models.CirPdf
import au.gov.welsarix.medicare.models.CirRecordDetails
import au.gov.welsarix.medicare.models.CirStatus

import retrofit2.Retrofit

/**
 * Implements CirService by passing each call unchanged to the Retrofit proxy, so HTTP and
 * conversion errors reach the caller as thrown exceptions.
 */
class CirServiceImpl(retrofit: Retrofit) : CirService {

    /**
     * The proxy is created once at construction and reused for every call.
     */
    private val api = retrofit.create(CirRetrofitService::class.java)

    override suspend fun getStatus(irnNo: String): CirStatus {
        return api.getStatus(irnNo)
    }

    override suspend fun getPdf(irnNo: String): CirPdf {
        return api.getPdf(irnNo)
    }

    override suspend fun getJwt(irnNo: String): CirJwt {
        return api.getJwt(irnNo)
    }

    override suspend fun getRecordDetails(irnNo: String): CirRecordDetails {
        return api.getRecordDetails(irnNo)
    }
}
