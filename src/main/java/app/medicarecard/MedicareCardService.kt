package app.medicarecard

import au.gov.welsarix.medicare.models.cards.CardDetails
import au.gov.welsarix.medicare.models.cards.DonorDetails

/**
 * The Medicare card of the session and the person's organ donor card.
 */
interface MedicareCardService {
    suspend fun getCardDetails(): CardDetails
    suspend fun getDonorDetails(): DonorDetails
}
