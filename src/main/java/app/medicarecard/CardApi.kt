/*
 * Retrofit calls, relative to the client's base URL, that fetch the Medicare card and the donor
 * card.
 */
package app.medicarecard

import au.gov.welsarix.medicare.models.cards.DonorDetails
import au.gov.welsarix.medicare.network.CardDetailsResult
import retrofit2.http.GET

interface CardApi {
    @GET("card/medicare/retrieve")
    suspend fun getCard(): CardDetailsResult

    @GET("card/donor/retrieve")
    suspend fun getDonor(): DonorDetails
}
