/*
 * Fetches a person's COVID-19 immunisation record, its PDF, a Google Wallet JWT and a
 * wallet-availability status through CovidRecordRepository, and exposes each result to the screen
 * as LiveData. Each fetch method shows the progress bar, launches a coroutine on ioDispatcher with
 * its own CoroutineExceptionHandler, calls one repository method, hides the progress bar and posts
 * the outcome. Record data flows through renderCir, which either switches the screen to the error
 * state or fills in the name, dates, advice, tick icon and six label items. listenToLifecycle
 * hands a LifecycleOwner to those label items, and methods that take a Context use it to show
 * error dialogs.
 */
package au.gov.welsarix.medicare.viewmodels

import android.content.Context
import android.util.Log
import android.view.View
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import au.gov.welsarix.expressplus.medicare.R
import au.gov.welsarix.medicare.activities.CovidImmunisationRecordActivity.CirPdfRetrieveType
import au.gov.welsarix.medicare.models.BtLabelTextItem
import au.gov.welsarix.medicare.models.CirPdf
import au.gov.welsarix.medicare.models.CirRecordDetails
import app.helpers.AppUtils
import app.helpers.ModalDialog
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.covid.CovidRecordRepository

/**
 * The dispatcher is a constructor parameter, so a caller such as a test can choose where the
 * repository calls run; the Context is used only while constructing and is not stored.
 */
class CovidRecordViewModel(
    context: Context,
    private val covidRecordRepository: CovidRecordRepository,
    private val ioDispatcher: CoroutineDispatcher
) : ViewModel() {

    /**
     * Holds the last record that passed renderCir's checks; a later failed or invalid refresh
     * leaves it unchanged rather than clearing it.
     */
    var cirRecord: CirRecordDetails? = null
    companion object {
        private const val TAG = "CovidRecordViewModel"
    }

    /**
     * Resolved once at construction, so the fallback advice keeps the text of the resources active
     * at that moment.
     */
    private val defaultAdvice: String = context.getString(R.string.covid_19_record_msg)

    private val _customerName: MutableLiveData<String?> = MutableLiveData()
    val customerName: LiveData<String?> = _customerName

    private val _customerDob: MutableLiveData<String?> = MutableLiveData()
    val customerDob: LiveData<String?> = _customerDob

    private val _validFrom: MutableLiveData<String?> = MutableLiveData()
    val validFrom: LiveData<String?> = _validFrom

    private val _validTo: MutableLiveData<String?> = MutableLiveData()
    val validTo: LiveData<String?> = _validTo
    /**
     * Hidden by default; renderCir shows it only when the record carries a valid-to date.
     */
    private val _dateValidToVisibility: MutableLiveData<Int> = MutableLiveData(View.GONE)
    val dateValidToVisibility: LiveData<Int> = _dateValidToVisibility

    /**
     * These six label items get their label and value in renderCir and receive the lifecycle owner
     * through listenToLifecycle.
     */
    val documentNumber = BtLabelTextItem()
    val ihi =  BtLabelTextItem()
    val vaccinations =  BtLabelTextItem()
    val disclaimer =  BtLabelTextItem()
    val lastUpdated =  BtLabelTextItem()
    val version =  BtLabelTextItem()

    // overall visibility
    private val _progressBarVisibility = MutableLiveData(View.VISIBLE)
    val progressBarVisibility: LiveData<Int> = _progressBarVisibility
    /**
     * The screen starts in the loading state: progress bar visible, record view and error view
     * gone.
     */
    private val _cirVisibility: MutableLiveData<Int> = MutableLiveData(View.GONE)
    val cirVisibility: LiveData<Int> = _cirVisibility
    private val _errorVisibility: MutableLiveData<Int> = MutableLiveData(View.GONE)
    val errorVisibility: LiveData<Int> = _errorVisibility
    private val _errorText: MutableLiveData<String> = MutableLiveData("")
    val errorText: LiveData<String> = _errorText

    // pdf related data
    private val _pdfData: MutableLiveData<Pair<CirPdfRetrieveType, CirPdf>> = MutableLiveData()
    /**
     * Pairs the fetched PDF with the action that asked for it, so a single observer can tell
     * save-offline, share and other requests apart.
     */
    val pdfData: LiveData<Pair<CirPdfRetrieveType, CirPdf>> = _pdfData

    // google wallet related data
    private val _googleWalletButtonVisibility: MutableLiveData<Int> = MutableLiveData(View.GONE)
    val googleWalletButtonVisibility: LiveData<Int> = _googleWalletButtonVisibility
    @Volatile
    var googleWalletConsentText: String = "If you add your COVID-19 digital certificate to Google Wallet, others with access " +
            "to this device will be able to view the certificate. It’s your responsibility to keep your certificate secure. Note " +
            "that anything in your Google Wallet, including your certificate, will be managed by Google in accordance with its terms " +
            "and conditions, including its privacy policy. You can find more about Google’s privacy policy [here](https://policies.google.com/privacy) and more about Google Wallet on Google’s website.\n" +
            "\n" +
            "By selecting 'Accept', you provide consent for Northwind Agency to disclose the information contained in your " +
            "COVID-19 digital certificate to Google’s servers, which may be located outside of Australia, so that Google may " +
            "add your certificate to Google Wallet. If you have applications installed on your device to back-up your data an " +
            "encrypted copy of your certificate may also be stored on servers outside of Australia. Please refer to the terms and " +
            "conditions for these applications if you require more information. You acknowledge that Northwind Agency will not be " +
            "accountable under the Privacy Act 1988 in relation to Google or another third party’s handling of your information.\n" +
            "\n" +
            "If you choose not to proceed you can continue to access your digital certificate via the Northwind Health app and myGov.\n"
    /**
     * Posted only when the JWT response carries no errors.
     */
    private val _jwtData = MutableLiveData<String>()
    val jwtData: LiveData<String>
        get() = _jwtData

    private val _adviceText = MutableLiveData("")
    val adviceText: LiveData<String> = _adviceText

    /**
     * Set together with tickDescription from the record's logo variant in renderCir.
     */
    private val _tickIcon = MutableLiveData<Int>()
    val tickIcon: LiveData<Int> = _tickIcon

    private val _tickDescription = MutableLiveData<String>()
    val tickDescription: LiveData<String> = _tickDescription

    init {
        // The hash code tells separate instances apart in the log.
        Log.d(TAG, "New Instance of CovidRecordViewModel(): " + hashCode())
    }

    /**
     * Uses the record's own errorText when it has one, otherwise a generic message; a null record,
     * as passed by the exception handler, always gets the generic one. It does not touch the
     * progress bar, so callers hide it themselves.
     */
    private fun displayError(details: CirRecordDetails?) {
        val errorText =
            details?.errorText ?: "Failed to get COVID-19 digital certificate, please try again later."
        _errorVisibility.postValue(View.VISIBLE)
        _cirVisibility.postValue(View.GONE)
        _errorText.postValue(errorText)
    }

    fun displayFetchError(context: Context, messageId: Int) {
        ModalDialog.errorPreset().setMessageResId(messageId).show(context)
    }

    fun listenToLifecycle(lifecycleOwner: LifecycleOwner) {
        documentNumber.listenToLifecycle(lifecycleOwner)
        ihi.listenToLifecycle(lifecycleOwner)
        vaccinations.listenToLifecycle(lifecycleOwner)
        disclaimer.listenToLifecycle(lifecycleOwner)
        lastUpdated.listenToLifecycle(lifecycleOwner)
        version.listenToLifecycle(lifecycleOwner)
    }

    /**
     * Flow: show progress, fetch on ioDispatcher, hide progress, then render on the main thread;
     * any thrown exception skips rendering and goes to the handler instead.
     */
    fun refreshCirRecordData(irnNo: String) {
        _progressBarVisibility.postValue(View.VISIBLE)
        // Work runs on ioDispatcher, so every LiveData write in this class uses postValue rather
        // than setValue; the label items set theirs, so the record is rendered on the main thread.
        viewModelScope.launch(
            ioDispatcher +
                    CoroutineExceptionHandler { _, exception ->
                        Log.e(TAG, "retrieveCirRecordDetails received exception", exception)
                        // The handler hides the progress bar itself because the normal path's hide
                        // step never ran.
                        _progressBarVisibility.postValue(View.GONE)
                        displayError(null)
                    }) {
            val cirRecord = covidRecordRepository.getCirRecordDetails(irnNo)
            _progressBarVisibility.postValue(View.GONE)
            withContext(Dispatchers.Main) { renderCir(cirRecord) }
        }
    }

    @VisibleForTesting
    fun renderCir(cirRecord: CirRecordDetails?) {
        // Three cases count as failure: no record, a non-null errorList (even an empty one), or
        // isNotValid set. For example, a record with errorList = [] still goes to displayError.
        if (cirRecord == null || cirRecord.errorList != null || cirRecord.isNotValid) {
            displayError(cirRecord)
            return
        }
        // Stored only after the checks pass, so cirRecord never holds a rejected record.
        this.cirRecord = cirRecord
        _errorVisibility.postValue(View.GONE)
        _cirVisibility.postValue(View.VISIBLE)
        Log.d(TAG, "Received cir record data $cirRecord")
        _customerName.postValue(cirRecord.immunisationRecordData?.individualDetails?.customerName)
        _customerDob.postValue(cirRecord.immunisationRecordData?.individualDetails?.dobInDisplay)
        _validFrom.postValue(
            cirRecord.immunisationRecordData?.immunisationRecordMetadata?.validFromInDisplay)

        val validTo = cirRecord.immunisationRecordData?.immunisationRecordMetadata?.validToInDisplay
        // When validTo is null, _validTo is not cleared; any earlier value stays but its row is
        // hidden.
        if (validTo != null) {
            _validTo.postValue(validTo)
            _dateValidToVisibility.postValue(View.VISIBLE)
        } else {
            _dateValidToVisibility.postValue(View.GONE)
        }

        _adviceText.postValue(
            (cirRecord.immunisationRecordData?.immunisationRecordMetadata?.adviceText) ?: defaultAdvice)

        // A missing variant counts as 0. For example, null or 0 selects the plain tick, while 1 or
        // any other non-zero value selects the tick-plus icon.
        val logoVariant = (cirRecord.immunisationRecordData?.immunisationRecordMetadata?.logoVariant) ?: 0

        if (logoVariant == 0) {
             // Tick icon and description
            _tickIcon.postValue(R.drawable.covid_immunisation_record_tick_gif)
            _tickDescription.postValue("Tick icon")
        } else {
            // Tick and Plus icon and description
            _tickIcon.postValue(R.drawable.covid_immunisation_record_tick_plus_gif)
            _tickDescription.postValue("Tick and Plus icon")
        }

        // Each label item is updated only when its source field is non-null, so a missing field
        // leaves whatever that item showed before.
        cirRecord.immunisationRecordData?.immunisationRecordMetadata?.immunisationRecordId?.let {
            documentNumber.update(AppUtils.toUpperCaseEnglish("Document number"), it)
        }
        cirRecord.immunisationRecordData?.individualDetails?.ihi?.let {
            ihi.update(AppUtils.toUpperCaseEnglish("Individual Healthcare Identifier (IHI)"), it)
        }
        cirRecord.immunisationRecordData?.immunisationStatus?.let {
            val displayVaccinations =
                it.vaccinationLines.let {
                    vaccinationList ->
                    if (vaccinationList.isNullOrEmpty()) "" else AppUtils.toUpperCaseEnglish("Vaccinations")
                }
            vaccinations.update(displayVaccinations, it.vaccinationLines)
        }
        cirRecord.immunisationRecordData?.immunisationRecordMetadata?.disclaimerText?.let {
            disclaimer.update(AppUtils.toUpperCaseEnglish("Disclaimer"), it)
        }
        // Updated whenever metadata exists, even if dateGeneratedInDisplay is null, unlike the
        // items above that check the field itself.
        cirRecord.immunisationRecordData?.immunisationRecordMetadata?.let {
            lastUpdated.update(
                AppUtils.toUpperCaseEnglish("Date generated"),
                it.dateGeneratedInDisplay
            )
        }
        cirRecord.immunisationRecordData?.immunisationRecordMetadata?.version?.let {
            version.update(AppUtils.toUpperCaseEnglish("Version"), it)
        }
    }

    /**
     * Same progress and dispatcher pattern as refreshCirRecordData, but failures are reported
     * through a modal dialog instead of the error view.
     */
    fun retrieveCirGooglePayJwt(irnNo: String, context: Context) {
        _progressBarVisibility.postValue(View.VISIBLE)

        viewModelScope.launch(
            ioDispatcher +
                    CoroutineExceptionHandler { _, exception ->
                        Log.e(TAG, "retrieveCirPdf received exception", exception)
                        _progressBarVisibility.postValue(View.GONE)
                        displayFetchError(context, R.string.covid_19_google_pay_not_available)
                    }) {
            val cirJwtResponse = covidRecordRepository.getCirJwt(irnNo)
            // The progress bar is hidden before the error check, so it disappears on both the
            // error and success paths.
            _progressBarVisibility.postValue(View.GONE)
            val errorList = cirJwtResponse.errorList
            // A null or empty errorList counts as success and posts the JWT; any non-empty list
            // shows a dialog and posts nothing.
            if (!errorList.isNullOrEmpty()) {
                val errorText = AppUtils.joinErrors(cirJwtResponse.errorList)
                    ?: context.getString(R.string.covid_19_google_pay_not_available)
                ModalDialog.errorPreset().setMessage(errorText).show(context)
                return@launch
            }
            _jwtData.postValue(cirJwtResponse.jwt)
        }
    }

    /**
     * Progress handling matches the other fetches; on success the action is posted with the PDF,
     * so the observer decides what to do with it.
     */
    fun retrieveCirPdf(irnNo: String, action: CirPdfRetrieveType, context: Context) {
        _progressBarVisibility.postValue(View.VISIBLE)

        viewModelScope.launch(
            ioDispatcher +
                    CoroutineExceptionHandler { _, exception ->
                        Log.e(TAG, "retrieveCirPdf received exception", exception)
                        _progressBarVisibility.postValue(View.GONE)
                        // Only save-offline and share show a dialog on failure; any other action
                        // is only logged, so its failure is silent on screen.
                        when (action) {
                            CirPdfRetrieveType.CIR_SAVE_OFFLINE, CirPdfRetrieveType.CIR_SHARE -> {
                                displayFetchError(context, R.string.covid_19_not_available)
                            }
                            else -> {
                                Log.e(
                                    TAG,
                                    "retrieveCirPdf received exception for action:$action"
                                )
                            }
                        }
                    }) {
            val cirPdf = covidRecordRepository.getCirPdf(irnNo)
            _progressBarVisibility.postValue(View.GONE)
            _pdfData.postValue(Pair(action, cirPdf))
        }
    }

    /**
     * Does not touch the progress bar; it only decides whether the wallet button is shown, and any
     * exception hides it.
     */
    fun retrieveStatusAndUpdateGoogleWalletButton(irnNo: String)  {
        Log.d(TAG, "retrieveStatusAndUpdateGoogleWalletButton:$irnNo")
        viewModelScope.launch(
            ioDispatcher +
                    CoroutineExceptionHandler { _, exception ->
                        Log.e(
                            TAG,
                            "retrieveStatusAndUpdateGoogleWalletButton received exception",
                            exception
                        )
                        _googleWalletButtonVisibility.postValue(View.GONE)
                    }) {
            val status = covidRecordRepository.getCirStatus(irnNo)
            // Only the exact string "Y" enables the button; for example, "y", "N" or null all keep
            // it hidden.
            if (status.googleWalletEnabled == "Y") {
                _googleWalletButtonVisibility.postValue(View.VISIBLE)
                // The consent text is replaced only by a non-empty value from the server, so the
                // built-in text remains the fallback.
                if (!status.googleWalletConsentText.isNullOrEmpty()) {
                    googleWalletConsentText = status.googleWalletConsentText
                }
            } else {
                _googleWalletButtonVisibility.postValue(View.GONE)
                Log.d(
                    TAG,
                    "retrieveStatusAndUpdateGoogleWalletButton Received ${status.googleWalletEnabled} status for CIR: $irnNo."
                )
            }
        }
    }

    /**
     * Uses postValue, so it can be called from any thread; if several calls land before the main
     * thread runs, only the last value is delivered.
     */
    fun updateProgressBarVisibility(visibility: Int) {
        _progressBarVisibility.postValue(visibility)
    }
}
