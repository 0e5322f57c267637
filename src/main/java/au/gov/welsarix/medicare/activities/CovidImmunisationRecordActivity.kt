/*
 * Shows a COVID-19 immunisation record, either fetched for an IRN or loaded from a saved offline
 * copy, and lets the user share its PDF, save it offline, delete a saved copy or add it to Google
 * Wallet. The view model fetches the record, the PDF and a wallet token. The activity observes
 * pdfData and jwtData, writes the base64 PDF to a file through PdfHelper, and keeps pdfUri and
 * pdfFileName, which isCirReady checks before any share or save. The CirPdfRetrieveType paired
 * with each PDF says what to do once the file is written. A saved copy is keyed by card number and
 * IRN through buildFileName.
 */
package au.gov.welsarix.medicare.activities

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import app.component.PdfHelper
import app.databinding.CovidImmunisationRecordBindingBase
import app.helpers.ModalDialog
import app.markdown.MarkdownRenderer
import app.model.SavedCir
import au.gov.welsarix.expressplus.medicare.R
import au.gov.welsarix.medicare.models.CirRecordDetails
import au.gov.welsarix.medicare.view.parallaximageview.ParallaxImageView
import au.gov.welsarix.medicare.viewmodels.CovidRecordViewModel
import com.facebook.shimmer.ShimmerFrameLayout
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import tracing.ClickTracer
import tracing.TracedActivitySupport

class CovidImmunisationRecordActivity : HiltCovidImmunisationRecordActivity() {
    private var progressView: View? = null
    private var shimmerLayout: ShimmerFrameLayout? = null
    private var parallaxImageView: ParallaxImageView? = null
    /**
     * Location string returned by PdfHelper.saveBase64File, or the stored filePath of a saved
     * copy; it stays null until one of these sets it, so sharing and saving wait on it.
     */
    private var pdfUri: String? = null
    private var pdfFileName: String? = null
    /**
     * Used in file names and every view model request. onCreate replaces it with the intent extra,
     * or "1" when that extra is absent, only on the fetch path; on the saved-copy path it stays
     * "1".
     */
    private var irnNumber: String = "1"
    private var medicareCardNumber: String? = null
    /**
     * Set only from a saved copy's uniqueId; a non-empty value makes the menu offer delete instead
     * of share.
     */
    private var itemDeleteId: String? = null
    private val viewModel: CovidRecordViewModel by viewModels()

    /**
     * Carried with each PDF result so the pdfData observer knows whether to only store the file,
     * share it, or save it offline afterwards.
     */
    enum class CirPdfRetrieveType {
        CIR_PULL, CIR_SHARE, CIR_SAVE_OFFLINE
    }

    /**
     * Runs on ioDispatcher from the pdfData observer. The server's filename wins; otherwise the
     * name is the record's getPdfFileName for the card and IRN plus ".pdf".
     */
    private fun savePdfFile(base64Data: String, pdfName: String?) {
        viewModel.updateProgressBarVisibility(View.GONE)
        val cardNumber = medicareCardNumber
        val record = viewModel.cirRecord
        val baseName = record?.getPdfFileName(cardNumber, irnNumber)
        val fullPdfFileName = pdfName ?: "$baseName.pdf"
        pdfFileName = fullPdfFileName
        pdfUri = PdfHelper.saveBase64File(this@CovidImmunisationRecordActivity, base64Data, fullPdfFileName)
        viewModel.updateProgressBarVisibility(View.GONE)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d(TAG, "onCreate: " + hashCode())
        pdfUri = null
        val binding = DataBindingUtil.setContentView<CovidImmunisationRecordBindingBase>(this, R.layout.activity_covid_immunisation_record)
        setSupportActionBar(binding.toolbar)
        setupToolbar(binding.toolbar)
        binding.setLifecycleOwner(this)
        // binding variable id of the view model
        binding.setVariable(21, viewModel)
        binding.setActivity(this)
        viewModel.listenToLifecycle(this)
        // The pair's first value is the retrieve type requested, the second holds the base64
        // content and the server filename.
        viewModel.pdfData.observe(this) { pdfDataPair ->
            Log.d(TAG, "viewModel.pdfData received. " + pdfDataPair.first)
            val base64Data = pdfDataPair.second?.pdfFileContent
            val pdfName = pdfDataPair.second?.filename
            // A missing payload stops here silently: no file is written, pdfUri keeps its old
            // value and no share or save follows.
            if (base64Data == null) {
                Log.d(TAG, "viewModel.pdfData received, data is null.")
                return@observe
            }
            // savePdfFile runs to completion on ioDispatcher before the switch, so sharePdf and
            // saveOfflineAndNotify below see the pdfUri and pdfFileName it has just set, and show
            // their dialog or toast on the main thread. CIR_PULL only stores the file; sharing or
            // saving offline then happens later from the menu or the dialog.
            lifecycleScope.launch {
                withContext(ioDispatcher) {
                    savePdfFile(base64Data, pdfName)
                    delay(200)
                }
                when (pdfDataPair.first) {
                    CirPdfRetrieveType.CIR_PULL -> Log.d(TAG, "viewModel.pdfData received, " + pdfDataPair.first + " handle in createCirPdf.")
                    CirPdfRetrieveType.CIR_SHARE -> sharePdf()
                    CirPdfRetrieveType.CIR_SAVE_OFFLINE -> saveOfflineAndNotify()
                }
            }
        }
        // Fires for every new token, including one requested from the Accept button in
        // addCovidCertToGoogleWallet, so the wallet opens once the server replies.
        viewModel.jwtData.observe(this) { jwt ->
            Log.d(TAG, "viewModel.jwtData received.")
            if (jwt.isNullOrEmpty()) {
                Log.e(TAG, "viewModel.jwtData received, data is null or Empty.")
                return@observe
            }
            lifecycleScope.launch { openGoogleWallet(jwt) }
        }
        viewModel.tickIcon.observe(this) { resId ->
            binding.tickIconView.setImageResource(resId)
        }
        shimmerLayout = binding.shimmerLayout
        parallaxImageView = binding.parallaxImageView
        parallaxImageView?.setMaximumJump(5F)
        progressView = binding.progressView
        // Local value that shadows the field; the field is only assigned in the fetch branch
        // below.
        val irnNumber = intent?.getStringExtra("irnNumber")
        // The typed getParcelableExtra overload exists from API 33. Older releases use the untyped
        // call with a safe cast, so an extra of another Parcelable type gives null.
        val savedCir = if (Build.VERSION.SDK_INT >= 33) {
            intent?.getParcelableExtra("savedCir", SavedCir::class.java)
        } else {
            intent?.getParcelableExtra<Parcelable>("savedCir") as? SavedCir
        }
        medicareCardNumber = intent?.getStringExtra("medicareCard")
        if (irnNumber == null && savedCir == null) {
            Log.e(TAG, "This should not happen")
            finish()
        }
        // A saved copy needs no network: the stored record is rendered and the stored PDF name and
        // path make isCirReady true when both are non-blank.
        if (savedCir != null) {
            pdfFileName = savedCir.pdfName
            pdfUri = savedCir.filePath
            itemDeleteId = savedCir.uniqueId
            viewModel.renderCir(CirRecordDetails.fromJsonString(savedCir.cirRecord))

            // hide loading indicator.
            viewModel.updateProgressBarVisibility(View.GONE)
            hideProgressView()
        } else {
            // Fetch path order: refresh the record, download the PDF with CIR_PULL so later share
            // or save can run at once, check for a saved copy, then update the wallet button.
            this.irnNumber = irnNumber ?: "1"
            // pull down cir data and get pdf ready.
            viewModel.refreshCirRecordData(this.irnNumber)
            viewModel.retrieveCirPdf(this.irnNumber, CirPdfRetrieveType.CIR_PULL, this@CovidImmunisationRecordActivity)
            checkOfflineStatus()
            viewModel.retrieveStatusAndUpdateGoogleWalletButton(this.irnNumber)
        }
        // Back, whether from the system or the toolbar through navigateBack, simply closes the
        // activity.
        onBackPressedDispatcher.addCallback(this) {
            finish()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {

        // itemDeleteId is only assigned in onCreate and the menu is never invalidated, so the menu
        // choice holds for the whole activity.
        return if (!itemDeleteId.isNullOrEmpty() == true) {
            menuInflater.inflate(R.menu.pdf_delete_menu, menu)
            true
        } else {
            menuInflater.inflate(R.menu.share_menu, menu)
            true
        }
    }

    private fun showDeleteDialog(itemDeleteIdString: String?) {
        ModalDialog.Builder()
            .setCancelable(true)
            .setIconResId(R.string.dhs_widgets_question_circle)
            .setIconColor(R.color.bt_success_color)
            .setTitle("Delete?")
            .setMessage("Are you sure you want to delete this COVID-19 digital certificate?")
            .setButtons(
                ModalDialog.DialogButton("Delete", R.style.bt_button_primary_modal_success) {
                    // The activity finishes after Delete whether or not a delete was attempted.
                    if (itemDeleteIdString.isNullOrBlank()) {
                        Log.e(TAG, "delete is not possible for this document itemDeleteIdString" + itemDeleteIdString + ".")
                    } else {
                        repository?.deleteSavedCir(itemDeleteIdString)
                    }
                    finish()
                },
                ModalDialog.DialogButton("Cancel", R.style.bt_button_secondary_modal_success) {
                }
            )
            .show(this)
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        TracedActivitySupport.traceOnOptionsItemSelected(item)
        // The finally block closes the trace even when a branch returns early or the superclass
        // call throws.
        try {
            when (item.itemId) {
                R.id.share_pdf -> {
                    // When the file is not ready: no record shows an error, a record with an
                    // errorList shows the same error, and otherwise the PDF is fetched with
                    // CIR_SHARE so the observer shares it once written.
                    if (isCirReady()) {
                        sharePdf()
                    } else {
                        if (viewModel.cirRecord == null) {
                            viewModel.displayFetchError(this, R.string.covid_19_not_available)
                        } else {
                            val irnErrorList = viewModel.cirRecord?.errorList
                            if (irnErrorList == null) {
                                viewModel.retrieveCirPdf(irnNumber, CirPdfRetrieveType.CIR_SHARE, this)
                            } else {
                                viewModel.displayFetchError(this, R.string.covid_19_not_available)
                            }
                        }
                    }
                    return true
                }
                R.id.delete_pdf -> {
                    Log.d(TAG, "This is not handled here.")
                    if (!itemDeleteId.isNullOrEmpty()) {
                        showDeleteDialog(itemDeleteId)
                    } else {
                        Log.e(TAG, "Can not delete item with negative index.")
                    }
                    return true
                }
                else -> {
                    return super.onOptionsItemSelected(item)
                }
            }
        } finally {
            TracedActivitySupport.traceOnOptionsItemSelectedDone()
        }
    }


    /**
     * Shares whatever file pdfUri points to; with no file the user only gets a toast.
     */
    private fun sharePdf() {
        val pdfUriTmp = pdfUri
        if (pdfUriTmp != null) {
            PdfHelper.sharePdf(pdfUriTmp, this)
        } else {
            Toast.makeText(this, "Failed to create pdf from data.", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Clears the title and shows the up arrow; its clicks go through onNavigationClick so they are
     * traced.
     */
    private fun setupToolbar(toolbar: Toolbar) {
        val actionBar = supportActionBar
        toolbar.setNavigationOnClickListener { view -> onNavigationClick(view) }
        if (null != actionBar) {
            actionBar.setTitle("")
            actionBar.setDisplayHomeAsUpEnabled(true)
        }
    }

    private fun onNavigationClick(view: View) {
        ClickTracer.onClickEnter(view)
        try {
            navigateBack(view)
        } finally {
            ClickTracer.onClickExit()
        }
    }

    /**
     * Dispatches back, which reaches the callback registered in onCreate and finishes.
     */
    private fun navigateBack(view: View) {
        onBackPressedDispatcher.onBackPressed()
    }

    /**
     * Public with a View parameter, matching a click handler the layout can reach through
     * binding.setActivity(this).
     */
    fun saveOffline(view: View) {
        ModalDialog.Builder()
            .setCancelable(true)
            .setIconResId(R.string.dhs_widgets_question_circle)
            .setIconColor(R.color.bt_success_color)
            .setTitle("Save offline")
            .setMessage("If you save this COVID-19 digital certificate for offline use, other users who have access to this device will be able to view the certificate. \n\nIt is your responsibility to keep the certificate secure.")
            .setButtons(
                ModalDialog.DialogButton("OK", R.style.bt_button_primary_modal_success) {
                    // The analytics event is sent on OK before readiness is known, so it is
                    // recorded even if the save later fails.
                    reportOfflineDocumentAction("SaveForOffline")
                    if (isCirReady()) {
                        saveOfflineAndNotify()
                    } else {
                        // Without a file yet, the PDF is downloaded with CIR_SAVE_OFFLINE and the
                        // observer calls saveOfflineAndNotify after writing it.
                        viewModel.retrieveCirPdf(irnNumber, CirPdfRetrieveType.CIR_SAVE_OFFLINE, this)
                    }
                },
                ModalDialog.DialogButton("Cancel", R.style.bt_button_secondary_modal_success))
            .show(view.context)
    }


    /**
     * Example: card "1234567890" and irnNumber "2" give "1234567890_2", the key used both to save
     * and to look up an offline copy.
     */
    private fun buildFileName(cardNumber: String?): String {
        return "${cardNumber}_${irnNumber}"
    }

    /**
     * lifecycleScope launches on the main thread, so a caller on any thread can hide the view
     * here.
     */
    private fun hideProgressView() {
        lifecycleScope.launch {
            // hide loading indicator.
            progressView?.visibility = View.GONE
        }
    }

    private fun checkOfflineStatus() {
        // This key must match the one passed to repository.saveSavedCir in saveCirForOffline; both come
        // from buildFileName with the same card number and irnNumber.
        val savedFileName: String = buildFileName(medicareCardNumber)
        lifecycleScope.launch {
            val offlineCir = repository?.getSavedCir(savedFileName)
            if (offlineCir != null) {
                hideProgressView()
            }
        }
    }

    /**
     * Both the file location and its name must be non-blank; either alone is not enough to share
     * or save.
     */
    private fun isCirReady(): Boolean {
        return !(pdfUri.isNullOrBlank() || pdfFileName.isNullOrBlank())
    }


    /**
     * Returns false when the card number, record JSON, PDF name or PDF location is null, or when
     * repository is null; otherwise it returns the repository's result.
     */
    private fun saveCirForOffline(record: CirRecordDetails?): Boolean {
        val cardNumber = medicareCardNumber
        val pdfUriTmp = pdfUri
        val pdfFileNameTmp = pdfFileName
        val recordJsonString = record?.toJsonString()
        return if (cardNumber == null || recordJsonString == null || pdfFileNameTmp == null || pdfUriTmp == null) {
            Log.e(TAG, "Can not save CIR for offline.")
            false
        } else {
            repository?.saveSavedCir(buildFileName(cardNumber), cardNumber, irnNumber, recordJsonString, pdfFileNameTmp, pdfUriTmp, "cirRecord") ?: false
        }
    }

    private fun saveOfflineAndNotify() {
        // A failed save shows nothing to the user beyond the log; only success shows the
        // confirmation dialog.
        if (saveCirForOffline(viewModel.cirRecord)) {
            val documentName = getString(R.string.can_view_covid_cert_offline)
            val message = getString(R.string.logout_out_to_view_offline_items, documentName)
            // The message is markdown with the document name filled in, rendered so its links are
            // handled.
            val result = MarkdownRenderer.Builder(this).setLinkHandler().build().render(message)
            hideProgressView()
            ModalDialog.Builder()
                .setCancelable(true)
                .setIconResId(R.string.dhs_widgets_check_circle)
                .setIconColor(R.color.bt_success_color)
                .setTitleResId(R.string.saved)
                .setMessage(result)
                .setButtons(
                    ModalDialog.DialogButton("OK", R.style.bt_button_primary_modal_success) {
                        reportOfflineDocumentAction("SavedOffline")
                    })
                .show(this)
        }
    }

    /**
     * Each call opens an "OfflineDocument" action, sets the given operation as an attribute naming
     * the certificate, and ends it at once.
     */
    private fun reportOfflineDocumentAction(
        operation: String
    ) {
        val eventDetails = analyticsService.enterAction("OfflineDocument")
        eventDetails.setAttribute(
            operation,
            "COVID-19 Digital Certificate"
        )
        eventDetails.end()
    }

    private fun openGoogleWallet(jwt: String) {
        // The jwtData observer only rejects null or empty tokens, so a whitespace-only token
        // reaches here and is logged instead of opened.
        if (!jwt.isBlank()) {
            // The token is appended to the Google Wallet save path and opened with ACTION_VIEW,
            // leaving the wallet flow to whichever app handles the link.
            val uriAsString = "https://pay.google.com/gp/v/save/$jwt"
            val uri = Uri.parse(uriAsString)
            Log.d(TAG, "Opening Google Wallet save uri.")
            startActivity(Intent(Intent.ACTION_VIEW, uri))
        } else {
            Log.e(TAG, "shareCirToGoogleWallet is failed, as jwt data is empty.")
        }
    }

    /**
     * On Accept, a token already held in jwtData is used at once; otherwise one is requested and
     * the jwtData observer opens the wallet when it arrives.
     */
    fun addCovidCertToGoogleWallet(view: View) {
        val addToGoogleWallet = ModalDialog.Builder()
            .setCancelable(true)
            .setIconResId(R.string.dhs_widgets_question_circle)
            .setIconColor(R.color.bt_success_color)
            .setTitle("Add to Google Wallet")
            .setMessage(MarkdownRenderer.renderMarkdownWithPrompt(this, viewModel.googleWalletConsentText, false))
            .setButtons(
                ModalDialog.DialogButton("Accept", R.style.bt_button_primary_modal_success) {
                    reportOfflineDocumentAction("GooglePayCIR")
                    val jwtStringData: String? = viewModel.jwtData.value
                    if (jwtStringData.isNullOrBlank()) {
                        // need to retrieve one from server now.
                        viewModel.retrieveCirGooglePayJwt(irnNumber, this)
                    } else {
                        openGoogleWallet(jwtStringData)
                    }
                },
                ModalDialog.DialogButton("Decline", R.style.bt_button_secondary_modal_success))
        addToGoogleWallet.show(view.context)
    }

    /**
     * Stops the shimmer and the parallax sensor while the activity is not visible; onResume starts
     * them again as a pair.
     */
    override fun onPause() {
        super.onPause()
        Log.d(TAG, "onPause: " + hashCode())
        shimmerLayout?.stopShimmer()
        parallaxImageView?.stopSensor()
    }

    override fun onResume() {
        super.onResume()
        Log.d(TAG, "onResume: " + hashCode())
        shimmerLayout?.startShimmer()
        parallaxImageView?.registerSensor()
    }

    companion object {
        private val TAG = CovidImmunisationRecordActivity::class.java.simpleName

        /**
         * Extra keys must match the ones onCreate reads; at least one of irnNumber or savedCir
         * should be given, or onCreate logs an error and finishes.
         */
        fun createIntent(context: Context, irnNumber: String?, savedCir: SavedCir?, medicareCard: String?): Intent {
            return Intent(context, CovidImmunisationRecordActivity::class.java).apply {
                putExtra("irnNumber", irnNumber)
                putExtra("savedCir", savedCir)
                putExtra("medicareCard", medicareCard)
            }
        }
    }
}
