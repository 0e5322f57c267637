/*
 * Observable provider entry for a claim, holding its number, its role and, for referring
 * providers, a date of referral. The role sits in a private field that the builders set and every
 * role check reads through the type getter. Validation flags become message strings through
 * numberError and dateOfReferralError. Only buildReferringProvider creates a date of referral.
 * Other providers need one assigned before any date getter other than dateOfReferralShortDisplay
 * is read.
 */
package au.gov.welsarix.medicare.models

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import au.gov.welsarix.medicare.BR
import java.util.Date
import java.util.Locale

class Provider(var providerName: String?, val claimId: String?) : BaseObservable() {
    private var typeValue: ProviderType? = ProviderType.SERVICE

    // Falls back to SERVICE when no type has been set
    @get: Bindable val type: ProviderType?
        get() {
            // The default is written back into the field, so later reads keep returning SERVICE.
            if (typeValue == null) {
                typeValue = ProviderType.SERVICE
            }
            return typeValue
        }

    @get: Bindable var isDateOfReferralAfterDateOfServiceError: Boolean =
            false
        set(isError) {
            field = isError
            notifyPropertyChanged(BR.dateOfReferralAfterDateOfServiceError)
        }
    @get: Bindable
    var providerNumber: String = ""
    @get: Bindable
    /**
     * Null means not yet checked and, like true, produces no numberError text.
     */
    var isNumberValid: Boolean? = null
        set(isValid) {
            field = isValid
            notifyPropertyChanged(BR.numberValid)
        }
    @get:Bindable
    var isReferringAndServiceProviderTheSameError: Boolean = false

    lateinit var dateOfReferral: MedicareDate

    @get:Bindable var isNotProvided = false

    /**
     * Example: with isNumberValid false on a PAYEE provider this gives "Invalid payee provider";
     * with true or null it gives an empty string.
     */
    val numberError: String?
        get() = if (isNumberValid == true || isNumberValid == null) {
            ""
        } else {
            errorString
        }

    val dateOfReferralError: String?
        get() = if (isDateOfReferralAfterDateOfServiceError) {
            "Invalid date of referral"
        } else {
            ""
        }

    private val errorString: String
        get() {
            return when (type) {
                null, ProviderType.SERVICE -> SERVICE_ERROR
                ProviderType.PAYEE -> PAYEE_ERROR
                ProviderType.REFERRING -> REFERRING_ERROR
            }
        }

    val dateOfReferralInMainframeFormat: String
        get() = dateOfReferral.dateInMainframeStringFormat

    val dateOfReferralDisplay: String
        get() = dateOfReferral.displayString

    /**
     * This is the only date getter that checks initialisation, returning an empty string instead
     * of throwing.
     */
    val dateOfReferralShortDisplay: String
        get() = if (::dateOfReferral.isInitialized) {
            dateOfReferral.shortDisplayString
        } else {
            ""
        }

    val isPayeeProvider: Boolean
        get() = type == ProviderType.PAYEE

    val isReferringProvider: Boolean
        get() = type == ProviderType.REFERRING

    val isDateOfReferralEmpty: Boolean
        get() = dateOfReferral.isDateEmpty

    fun hasDateOfReferral(): Boolean {
        return !isDateOfReferralEmpty
    }

    fun clearErrors() {
        isReferringAndServiceProviderTheSameError = false
        isDateOfReferralAfterDateOfServiceError = false
        // This returns the flag to the unchecked state rather than marking the number valid.
        isNumberValid = null
    }

    fun setDateOfReferralFromProvider(provider: Provider) {
        // This assigns the other provider's object, not a copy, so later setDateOfReferral calls
        // on either provider change both.
        dateOfReferral = provider.dateOfReferral
    }

    fun setPayeeProvider(isPayee: Boolean) {
        // A false argument leaves the current type unchanged; it never reverts to SERVICE.
        if (isPayee) {
            this.typeValue = ProviderType.PAYEE
        }
    }

    fun setReferringProvider(isReferring: Boolean) {
        if (isReferring) {
            this.typeValue = ProviderType.REFERRING
        }
    }

    fun setType(type: ProviderType?) {
        this.typeValue = type
    }

    private fun initialiseDateOfReferral() {
        dateOfReferral = MedicareDate()
    }

    fun setProviderNumberFromProvider(provider: Provider) {
        providerNumber = provider.providerNumber
    }

    fun setDateOfReferralByShortDisplayString(newDate: String) {
        dateOfReferral.setDateByShortDisplayString(newDate)
    }

    fun setDateOfReferral(newDate: Date) {
        dateOfReferral.setDate(newDate)
        notifyPropertyChanged(BR.dateOfReferral)
    }

    fun sanitiseProviderNumber() {
        // Example: " 0 12a " becomes "012a", then "12a", then "12A". Spaces go first, so zeros
        // that followed a space are trimmed too.
        providerNumber = providerNumber.replace(" ", "")
                                       .trimStart('0')
                                       .uppercase(Locale.ROOT)
        notifyPropertyChanged(BR.providerNumber)
    }

    companion object {
        private const val PAYEE_ERROR = "Invalid payee provider"
        private const val REFERRING_ERROR = "Invalid referring provider"
        private const val SERVICE_ERROR = "Invalid provider number"

        private fun buildEmptyProvider(): Provider =
                Provider(null, null)

        fun buildServiceProvider(): Provider =
                buildEmptyProvider().apply {
                    setType(ProviderType.SERVICE)
                }

        fun buildPayeeProvider(): Provider =
                buildEmptyProvider().apply {
                    setType(ProviderType.PAYEE)
                }

        fun buildReferringProvider(): Provider =
                buildEmptyProvider().apply {
                    // The date must be created here because dateOfReferral is lateinit and no
                    // other builder sets it.
                    initialiseDateOfReferral()
                    setType(ProviderType.REFERRING)
                }
    }
}
