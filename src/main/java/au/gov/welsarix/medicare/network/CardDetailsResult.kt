/*
 * Wraps a CardDetails value in a result field, kept through shrinking by @Keep.
 */
package au.gov.welsarix.medicare.network

import androidx.annotation.Keep
import au.gov.welsarix.medicare.models.cards.CardDetails

@Keep
data class CardDetailsResult(val result: CardDetails)
