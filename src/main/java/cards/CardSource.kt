package cards

import au.gov.welsarix.medicare.models.cards.CardDetails
import au.gov.welsarix.medicare.models.cards.DonorDetails

/**
 * Interface definition for services that retrieve card data.
 */
interface CardSource {
    /**
     * Suspending, so it must be called from a coroutine.
     */
    suspend fun getCardDetails(): CardDetails

    suspend fun getDonorDetails(): DonorDetails
}
