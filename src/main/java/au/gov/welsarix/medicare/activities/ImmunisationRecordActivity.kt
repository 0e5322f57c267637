/*
 * Shows one combined flu and COVID-19 immunisation record, either loaded live by record id or
 * reopened from a saved offline copy, and lets the user share its PDF, save it offline, delete a
 * saved copy, or add it to Google Wallet. onCreate picks the mode from the intent extras. Live
 * mode asks the view model for record data, the PDF and the wallet button state; saved mode
 * renders stored JSON and reuses the stored file path. Work comes back through two observed
 * values: pdfData carries a retrieve type that decides whether the PDF is shared, offered for
 * saving or just kept, and jwtData opens the wallet link once it is non-empty. Saving offline runs
 * from a file-name result through showSaveOfflineDialog into the document store.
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
import au.gov.welsarix.expressplus.medicare.R
import au.gov.welsarix.medicare.models.ImmunisationRecordDetails
import au.gov.welsarix.medicare.models.StatementTypesEnum
import au.gov.welsarix.medicare.viewmodels.CovidRecordViewModel
import contracts.FileNameContract
import databinding.ActivityFluAndCovidImmunisationRecordBinding
import html.HtmlDialogRenderer
import kotlinx.coroutines.launch
import offline.OfflineDocument
import sharing.ShareUtils
import widgets.Bt
import widgets.Bt.Btbs
import java.io.File

class ImmunisationRecordActivity : BaseActivity() {
    /**
     * Set from the PDF the view model delivers or from the saved record; hasSavedPdf needs both
     * this and pdfFile.
     */
    private var fileName: String? = null
    private var pdfFile: File? = null
    private var medicareCard: String? = null
    /**
     * Non-empty only when the screen was opened from a saved record; it switches the options menu
     * to delete and is the id passed to deleteDocument.
     */
    private var deleteId: String? = null
    private var progressView: View? = null
    /**
     * Stays "1" unless an irnNumber extra is present; every view model request, the stored record
     * and the document id use it.
     */
    private var recordId = "1"

    private val viewModel: CovidRecordViewModel by viewModels()

    /**
     * Attached to each PDF request so the pdfData observer knows what to do once the file arrives.
     */
    enum class CirPdfRetrieveType { CIR_PULL, CIR_SHARE, CIR_SAVE_OFFLINE }

    private val fileNameLauncher =
        registerForActivityResult(FileNameContract()) { onFileNameSelected(fileName = it) }

    private fun onFileNameSelected(fileName: String?) {
        if (fileName.isNullOrBlank()) {
            Log.d("FluAndCovidImmunRecAct", "File name came back null or blank ('$fileName'). Doing nothing...")
            return
        }
        Log.d("FluAndCovidImmunRecAct", "File name provided by user = '$fileName'")
        showSaveOfflineDialog(fileName)
    }

    private fun buildFileName(medicareCard: String?): String {
        // The same id is used to look up and to store the offline copy, for example card "123" and
        // record "1" give "123_1".
        return medicareCard + "_" + recordId
    }

    /**
     * Launched on lifecycleScope so the view change runs on the main thread even when called from
     * other coroutines.
     */
    private fun hideProgressView() = lifecycleScope.launch { progressView?.visibility = View.GONE }

    private fun checkDocumentExists() {
        val fileName = buildFileName(medicareCard)
        lifecycleScope.launch {
            // Only an existing stored document hides the progress view here; otherwise it stays as
            // the view model left it.
            documentStore()?.getDocument(fileName)?.also { hideProgressView() }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d("FluAndCovidImmunRecAct", "onCreate: ${this.hashCode()}")
        pdfFile = null
        val binding: ActivityFluAndCovidImmunisationRecordBinding =
            DataBindingUtil.setContentView(this, R.layout.activity_flu_and_covid_immunisation_record)
        setSupportActionBar(binding.toolbar)
        val toolbar = binding.toolbar
        setupToolbar(toolbar)
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        binding.activity = this
        viewModel.listenToLifecycle(this)

        viewModel.pdfData.observe(this) {
            Log.d("FluAndCovidImmunRecAct", "viewModel.pdfData received. ${it.first}")
            // The file is kept even for CIR_PULL so a later share can use it straight away without
            // another request.
            pdfFile = it.second
            if (pdfFile == null) {
                Log.d("FluAndCovidImmunRecAct", "viewModel.pdfData received, data is null.")
                return@observe
            }

            fileName = pdfFile?.name
            // CIR_PULL only stores the file; CIR_SHARE shares it at once; CIR_SAVE_OFFLINE asks
            // the user for a name, which continues in onFileNameSelected.
            lifecycleScope.launch(dispatcher()) {
                when (it.first) {
                    CirPdfRetrieveType.CIR_PULL ->
                        Log.d("FluAndCovidImmunRecAct", "viewModel.pdfData received, ${it.first} handle in createCirPdf.")
                    CirPdfRetrieveType.CIR_SHARE -> sharePdfFile()
                    CirPdfRetrieveType.CIR_SAVE_OFFLINE -> fileNameLauncher.launch(null)
                }
            }
        }

        viewModel.jwtData.observe(this) { jwtData ->
            Log.d("FluAndCovidImmunRecAct", "viewModel.jwtData received. $jwtData")
            // An empty token is not opened, so the wallet link only fires once the view model has
            // a usable token.
            if (jwtData == null || jwtData.isEmpty()) {
                Log.e("FluAndCovidImmunRecAct", "viewModel.jwtData received, data is null or Empty.")
                return@observe
            }
            lifecycleScope.launch {
                openGoogleWalletUrl(jwtData)
            }
        }

        progressView = binding.progressView
        val irnNumber = intent?.getStringExtra("irnNumber")
        val immunisationRecord = intent?.let {
            // The typed getParcelableExtra overload is only used on API 33 and above; older
            // versions cast the untyped result.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelableExtra("savedImmunisationRecord", OfflineDocument::class.java)
            } else {
                it.getParcelableExtra<Parcelable>("savedImmunisationRecord") as? OfflineDocument
            }
        }
        if (irnNumber == null && immunisationRecord == null) {
            Log.e("FluAndCovidImmunRecAct", "This should not happen")
            finish()
        }

        medicareCard = intent?.getStringExtra("medicareCard")
            ?: immunisationRecord?.medicareCard

        // Saved mode needs no network: data comes from the stored JSON and the PDF from its stored
        // path.
        if (immunisationRecord != null) {
            fileName = immunisationRecord.fileName
            pdfFile = File(immunisationRecord.filePath)
            deleteId = immunisationRecord.documentId
            val details = ImmunisationRecordDetails.fromJsonString(
                immunisationRecord.jsonData)
            viewModel.renderFluAndCovidImmunisationData(
                details)
            viewModel.updateProgressBarVisibility(View.GONE)
            hideProgressView()
        } else {
            if (irnNumber != null)
                recordId = irnNumber
            // Live mode fires the data, PDF, stored-copy and wallet-status requests together;
            // their results arrive through the view model and the observers above.
            viewModel.refreshFluAndCovidImmunisationRecordData(recordId)
            viewModel.retrieveFluAndCovidImmunisationRecordPdf(recordId, CirPdfRetrieveType.CIR_PULL, this)
            checkDocumentExists()
            viewModel.retrieveStatusAndUpdateGoogleWalletButton(recordId)
        }

        // Back always closes this screen; the toolbar arrow also goes through this dispatcher.
        onBackPressedDispatcher.addCallback(this) { finish() }
    }

    // Saved records get the delete menu, all others the share menu
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        if (deleteId.isNullOrEmpty())
            menuInflater.inflate(R.menu.share_menu, menu)
        else
            menuInflater.inflate(R.menu.pdf_delete_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        when (item.itemId) {
            R.id.share_pdf -> {
                // A PDF already pulled or loaded from storage is shared directly; otherwise one is
                // requested with CIR_SHARE and the pdfData observer shares it when it arrives.
                if (hasSavedPdf())
                    sharePdfFile()
                else
                {
                    val immRecord = viewModel.immunisationRecordDetails

                    val shouldRetrieveCIR =
                        (immRecord != null && immRecord.errors.isNullOrEmpty())

                    if (shouldRetrieveCIR) {
                        viewModel.retrieveFluAndCovidImmunisationRecordPdf(
                            recordId,
                            CirPdfRetrieveType.CIR_SHARE,
                            this
                        )
                    } else {
                        viewModel.displayFetchError(this, R.string.covid_19_not_available)

                    }
                }

                true
            }
            R.id.delete_pdf -> {
                Log.d("FluAndCovidImmunRecAct", "This is not handled here.")
                // Saved records are the only ones with a deleteId, so only they can reach the
                // confirmation dialog.
                if (deleteId.isNullOrEmpty())
                    Log.e("FluAndCovidImmunRecAct", "Can not delete item with negative index.")
                else
                    confirmDelete(deleteId)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    private fun setupToolbar(toolbar: Toolbar) {
        val actionBar = supportActionBar
        // BEGIN_ANYWHERE_ON_TOOLBAR_BACK_FUNCTIONALITY
        toolbar.setNavigationOnClickListener {
            navigateBack(it)
        }
        // END_ANYWHERE_ON_TOOLBAR_BACK_FUNCTIONALITY
        if (actionBar != null) {
            // The title is cleared so the toolbar shows only the up arrow.
            actionBar.setTitle("")
            actionBar.setDisplayHomeAsUpEnabled(true)
        }
    }

    private fun navigateBack(it: View?) {
        onBackPressedDispatcher.onBackPressed()
    }

    /**
     * The view only supplies the context for the consent dialog.
     */
    fun saveOffline(view: View) {

        Bt.builder()
            .cancelable(true)
            .icon(R.string.dhs_widgets_question_circle)
            .iconColor(R.color.bt_success_color)
            .titleRes(R.string.save_offline)
            .message("If you save this COVID-19 and influenza history statement for offline use, other users who have access to this device will be able to view this statement. \n\nIt is your responsibility to keep the statement secure.")
            .buttons(
                Btbs("OK", R.style.bt_button_primary_modal_success) {
                    saveOfflineDocument("SaveForOffline")
                    // The name picker is launched straight away using the PDF already held; the
                    // save itself happens after a name comes back.
                    fileNameLauncher.launch(null)
                },
                Btbs("Cancel", R.style.bt_button_secondary_modal_success),
            )
            .show(view.context)
    }

    fun addCovidCertToGoogleWallet(view: View) {
        Bt.builder()
            .cancelable(true)
            .icon(R.string.dhs_widgets_question_circle)
            .iconColor(R.color.bt_success_color)
            .title("Add to Google Wallet")
            .spannedMessage(HtmlDialogRenderer.processHtmlTags(this, viewModel.googleWalletConsentText, false))
            .buttons(
                Btbs(
                    "Accept",
                    R.style.bt_button_primary_modal_success
                ) {
                    saveOfflineDocument("GooglePayCIR")
                    // A token already fetched is reused; otherwise one is requested and the
                    // jwtData observer opens the link when it arrives.
                    val jwtData = viewModel.jwtData.value
                    if (!jwtData.isNullOrBlank()) {
                        openGoogleWalletUrl(jwtData)
                    } else viewModel.retrieveCirGooglePayJwt(recordId, this)

                },
                Btbs(
                    "Decline",
                    R.style.bt_button_secondary_modal_success
                )
            )
            .show(view.context)
    }

    private fun saveOfflineDocument(offlineType: String) {
        // Records an OfflineDocument analytics event whose attribute key is the given action name.
        with(analytics().event("OfflineDocument")) {
            addAttribute(offlineType, "COVID-19 Digital Certificate")
            send()
        }
    }

    // BEGIN_SHARE_AND_SAVE_FILE
    /**
     * Shares the PDF file, or shows a toast when there is none.
     */
    private fun sharePdfFile() {
        // Copied to a local value so the nullable property can be smart-cast for the share call.
        val file = pdfFile
        if (file != null) {
            ShareUtils.sharePdf(file, this)
        } else lifecycleScope.launch {
            Toast.makeText(this@ImmunisationRecordActivity, "Failed to create pdf from data.", Toast.LENGTH_SHORT).show()
        }
    }

    private fun hasSavedPdf(): Boolean {
        return pdfFile != null && !fileName.isNullOrBlank()
    }

    private suspend fun saveRecordOffline(details: ImmunisationRecordDetails, fileName: String): Boolean {
        // Saving is refused, returning false, when the card number, the PDF path or the JSON form
        // of the details is missing, or when no document store is available.
        val medCard = medicareCard ?: return false
        val pdfFileAbsolute = pdfFile?.absolutePath ?: return false
        val jsonImmRecord = details.toJsonString() ?: return false
        // The same id checkDocumentExists looks up, so a later visit to this record can find the
        // saved copy.
        val docId = buildFileName(medCard)
        return documentStore()?.saveDocument(
            docId, medCard,
            recordId,
            jsonImmRecord,
            fileName,
            pdfFileAbsolute,
            StatementTypesEnum.FLU_AND_COVID19.code) ?: false
    }

    private fun showSaveOfflineDialog(fileName: String) {
        // Without loaded record details nothing is saved and no dialog appears.
        val details = viewModel.immunisationRecordDetails ?: return
        lifecycleScope.launch {
            // The confirmation dialog is shown only when the store reports success; a failed save
            // shows nothing.
            if (saveRecordOffline(details, fileName)) {
                val textString = getString(
                    R.string.logout_out_to_view_offline_items,
                    getString(R.string.can_view_covid_cert_offline)
                )
                val spannedString = HtmlDialogRenderer.Builder(this@ImmunisationRecordActivity)
                    .configure()
                    .build()
                    .render(textString)
                // Hidden before the dialog opens so the saved confirmation is not covered by the
                // loading state.
                hideProgressView()
                Bt.builder()
                    .cancelable(true)
                    .icon(R.string.dhs_widgets_check_circle)
                    .iconColor(R.color.bt_success_color)
                    .titleRes(R.string.saved)
                    .spannedMessage(spannedString)
                    .buttons(
                        Btbs(
                            "OK",
                            R.style.bt_button_primary_modal_success
                        )
                        {
                            saveOfflineDocument("SavedOffline")
                        })
                    .show(this@ImmunisationRecordActivity)
            }
        }

    }

    private fun openGoogleWalletUrl(jwtData: String?) {
        if (!jwtData.isNullOrBlank()) {
            // The JWT is placed in the path of the wallet save URL, and ACTION_VIEW hands it to
            // whatever app handles that link.
            val uri = Uri.parse("https://pay.google.com/gp/v/save/$jwtData")
            Log.d("FluAndCovidImmunRecAct", "uri = '$uri'")

            // Create the Intent
            val intent = Intent(Intent.ACTION_VIEW, uri)

            // Start the Intent
            startActivity(intent)
        } else {
            Log.e("FluAndCovidImmunRecAct", "shareCirToGoogleWallet is failed, as jwt data is empty.")
        }
    }

    companion object IntentFactory {
        /**
         * Each extra is only added when non-null; onCreate needs at least an irnNumber or a saved
         * record and closes the screen otherwise.
         */
        fun createIntent(context: Context, irnNumber: String?, savedImmunisationRecord: OfflineDocument?, medicareCard: String?): Intent {
            val intent = Intent(context, ImmunisationRecordActivity::class.java).apply {
                irnNumber?.let {
                    putExtra("irnNumber", it)
                }
                savedImmunisationRecord?.let {
                    putExtra("savedImmunisationRecord", it)
                }
                medicareCard?.let {
                    putExtra("medicareCard", it)
                }
            }
            return intent
        }
    }

    private fun confirmDelete(deleteId: String?) {

        // The screen closes after the delete button even when no delete was made, since the record
        // shown may no longer exist.
        val deleteBtbActionButton1 = Btbs("Delete", R.style.bt_button_primary_modal_success) {
            if (!deleteId.isNullOrBlank())
                documentStore()?.deleteDocument(deleteId)
            else
                Log.e("FluAndCovidImmunRecAct", "delete is not possible for this document itemDeleteIdString = '$deleteId'.")
            finish()

        }
        // Cancel only dismisses the dialog.
        val deleteBtbActionButton2 = Btbs("Cancel", R.style.bt_button_secondary_modal_success) {
        }

        val deleteDocumentBtb =
            Bt.builder()
                .cancelable(true)
                .icon(R.string.dhs_widgets_question_circle)
                .iconColor(R.color.bt_success_color)
                .title("Delete?")
                .message("Are you sure you want to delete this COVID-19 digital certificate?")
                .buttons(deleteBtbActionButton1, deleteBtbActionButton2)
        deleteDocumentBtb.show(this)
    }
}
