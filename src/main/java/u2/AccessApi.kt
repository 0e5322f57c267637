/*
 * Retrofit endpoints for profile access, all suspending; getAccessByCard puts selectedCard and
 * selectedIrn into the URL path, and both it and updateTermsOfUse return Unit, so any response
 * body is discarded.
 */
package u2

import au.gov.welsarix.medicare.models.access.MedicareAccessDetails
import au.gov.welsarix.medicare.models.access.UpdateTermsOfUseRequest
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface AccessApi {

    @GET("profile/access")
    suspend fun getAccessDetails() : MedicareAccessDetails

    @GET("profile/access/{selectedCard}/{selectedIrn}")
    suspend fun getAccessByCard(@Path("selectedCard") selectedCard : String, @Path("selectedIrn") selectedIrn : String)

    @POST("profile/access/update")
    suspend fun updateTermsOfUse(@Body request: UpdateTermsOfUseRequest)

}
