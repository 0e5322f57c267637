package app.access

import au.gov.welsarix.medicare.models.access.MedicareAccessDetails

/**
 * The online account's access details; a refused call throws the server's error list as an
 * ErrorListThrowable.
 */
interface MedicareAccessService {
    suspend fun getMedicareAccessDetails(): MedicareAccessDetails

    /**
     * Chooses the card and IRN that the session works on.
     */
    suspend fun selectCard(medicareCard: String, irn: String)

    /**
     * Accepts the terms of use.
     */
    suspend fun acceptTermsOfUse()
}
