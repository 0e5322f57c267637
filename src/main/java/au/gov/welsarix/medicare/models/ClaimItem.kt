/*
 * Represents one editable claim line that is bound to a data-binding layout. Its setters and
 * actions call notifyPropertyChanged so bound views refresh, and its tap handlers post events on
 * the EventBus. The charge is kept both as user-typed display text and as a parsed BigDecimal, and
 * formatChargeAmount brings the two into line. Assigning validationResult copies its description
 * and referral flag, and the error getters read their strings from it. Every date getter reads the
 * MedicareDate held in date.
 */
package au.gov.welsarix.medicare.models

import androidx.databinding.BaseObservable
import au.gov.welsarix.medicare.BR
import app.models.ClaimItemTappedEvent
import app.models.HospitalToggledEvent
import app.helpers.EventBus
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.NumberFormat
import java.util.Date
import java.util.Locale

class ClaimItem(
    private val eventBus: EventBus
) : BaseObservable() {

    val date = MedicareDate()
    /**
     * Starts as just the currency sign; the setter notifies so the bound field shows the
     * reformatted text.
     */
    var displayChargeAmount = "$"
        set(value) {
            field = value
            notifyPropertyChanged(BR.displayChargeAmount)
        }

    var itemNumber: String? = null

    var description = ""

    var isInHospital = false

    var isReferralRequired = false

    var chargeAmount: BigDecimal? = null

    var validationResult: ClaimItemValidationResult? = null
        set(value) {
            field = value
            // Setting the result to null resets description to empty and the referral flag to
            // false.
            description = value?.description ?: ""
            isReferralRequired = value?.referralRequired ?: false

            notifyPropertyChanged(BR.description)
            notifyPropertyChanged(BR.numberError)
            notifyPropertyChanged(BR.dateOfServiceError)
            notifyPropertyChanged(BR.amountError)
        }

    val amountError: String
        get() = validationResult?.amountError ?: ""

    val dateOfServiceError: String
        get() = validationResult?.dateOfServiceError ?: ""

    val numberError: String
        get() = validationResult?.claimNumberError ?: ""

    /**
     * Reads always come from date's display string, not from the backing field.
     */
    var dateOfService: String = ""
        get() = date.displayString

    var dateOfServiceInMilliseconds: Long? = null
        get() = date.getTimeInMilliseconds()

    val systemDateOfService: String
        get() = date.dateInMainframeStringFormat

    /**
     * The US locale formats with a leading $ and comma grouping, which are the characters
     * chargeAmountReplaceRegex strips back out.
     */
    private val currencyFormat = NumberFormat.getCurrencyInstance(Locale.US)
    private val chargeAmountReplaceRegex = Regex("[$,]")

    /**
     * For example, "$1,234.5" is stripped to "1234.5", parsed, scaled to 1234.50 and shown as
     * "$1,234.50". Text that doesn't parse sets chargeAmount to null and leaves the display text
     * unchanged.
     */
    fun formatChargeAmount() {
        val amountWithoutSpecialCharacters = displayChargeAmount.replace(chargeAmountReplaceRegex, "")
        chargeAmount = amountWithoutSpecialCharacters.toBigDecimalOrNull()

        chargeAmount?.run {
            setUpChargeAmount()

            displayChargeAmount = currencyFormat.format(toDouble())
        }
    }

    private fun setUpChargeAmount() {
        // HALF_EVEN rounds a tie toward the even digit, so 2.345 becomes 2.34 and 2.355 becomes
        // 2.36.
        chargeAmount = chargeAmount?.setScale(2, RoundingMode.HALF_EVEN)
    }

    fun onTappedForEdit() {
        eventBus.post(ClaimItemTappedEvent(this))
    }

    fun onTappedInHospital() {
        // Flips the flag, then notifies the view and posts an event so listeners can react to the
        // new state.
        isInHospital = !isInHospital
        notifyPropertyChanged(BR.inHospital)
        eventBus.post(HospitalToggledEvent())
    }

    /**
     * Copies the date, both charge values, the item number and the referral flag. It does not copy
     * the description, the hospital flag or the validation result. If date yields no Date object,
     * the target's date is left as it is.
     */
    fun saveDataToOtherItem(item: ClaimItem) {
        date.asJavaDateObject?.run { item.setDate(this) }
        item.displayChargeAmount = displayChargeAmount
        item.chargeAmount = chargeAmount
        item.itemNumber = itemNumber
        item.isReferralRequired = isReferralRequired
    }

    fun setDate(newDate: Date) {
        date.setDate(newDate)
        notifyPropertyChanged(BR.dateOfService)
    }

    fun setDate(displayString: String) {
        date.setDateByLongDisplayString(displayString)

        notifyPropertyChanged(BR.dateOfService)
    }

    /**
     * Gives the text "null" when no amount has been parsed.
     */
    val chargeAmountAsString: String
        get() = chargeAmount.toString()

    companion object {
        // Keeps only items that need a referral and folds them to the one with the earliest date,
        // or null if there are none. A candidate replaces the current pick only when isBefore
        // returns true, so on a tie the item met first is kept.
        fun getEarliestReferralRequiredItem(items: Collection<ClaimItem>): ClaimItem? {
            return items
                .filter { it.isReferralRequired }
                .fold<ClaimItem, ClaimItem?>(null) { currentEarliest, candidate ->
                    if (currentEarliest == null) {
                        candidate
                    } else {
                        if (candidate.date.isBefore(currentEarliest.date)) candidate
                        else currentEarliest
                    }
                }
        }
    }
}
