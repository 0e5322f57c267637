package cards

import au.gov.welsarix.medicare.models.cards.CardDetails
import au.gov.welsarix.medicare.models.cards.DonorDetails

import app.medicarecard.MedicareCardService

/**
 * A repository that provides access to the Medicare and Donor card data.
 */
class CardRepository(private val service: MedicareCardService) : CardSource {

    /**
     * Delegates straight to the service with no caching, so every call reaches the service again.
     */
    override suspend fun getCardDetails(): CardDetails {
        return service.getCardDetails()
    }

    override suspend fun getDonorDetails(): DonorDetails {
        return service.getDonorDetails()
    }
}
