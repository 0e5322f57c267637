/*
 * Retrofit declaration of four GET endpoints keyed by the irnNo path value, each deserialised into
 * its own model type.
 */
package app.cir

import au.gov.welsarix.medicare.models.CirJwt
import au.gov.welsarix.medicare.models.CirPdf
import au.gov.welsarix.medicare.models.CirRecordDetails
import au.gov.welsarix.medicare.models.CirStatus

import retrofit2.http.GET
import retrofit2.http.Path

interface CirRetrofitService {
    /**
     * Paths are relative, so they resolve against the Retrofit base URL; irnNo is URL-encoded into
     * its path segment.
     */
    @GET("moa-ihs/record/cir/status/{irnNo}")
    suspend fun getStatus(@Path("irnNo") irnNo: String): CirStatus

    @GET("moa-ihs/record/cir/download/{irnNo}")
    suspend fun getPdf(@Path("irnNo") irnNo: String): CirPdf

    @GET("moa-ihs/record/covid/wallet/googlejwt/{irnNo}")
    suspend fun getJwt(@Path("irnNo") irnNo: String): CirJwt

    @GET("moa-ihs/record/cir/data/{irnNo}")
    suspend fun getRecordDetails(@Path("irnNo") irnNo: String): CirRecordDetails
}
