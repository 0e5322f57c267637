/*
 * Serves the card service through Retrofit calls: card details are unwrapped from the result
 * envelope, and donor details are returned as they come.
 */
package app.medicarecard

import au.gov.welsarix.medicare.models.cards.CardDetails
import au.gov.welsarix.medicare.models.cards.DonorDetails
import retrofit2.Retrofit

class MedicareCardServiceImpl(retrofit: Retrofit) : MedicareCardService {
    private val api = retrofit.create(CardApi::class.java)

    override suspend fun getCardDetails(): CardDetails = api.getCard().result

    override suspend fun getDonorDetails(): DonorDetails = api.getDonor()
}
