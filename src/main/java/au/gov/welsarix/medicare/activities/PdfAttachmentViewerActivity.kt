/*
 * Shows a PDF passed in by URI and offers share, print or delete actions depending on the launch
 * extras. The extras are read once in onCreate into fields, and the menu and dialog handlers later
 * read those fields. Printing turns the URI's path into a provider URI, and PdfPrintAdapter
 * streams that file's bytes to the print framework. Saving offline opens PdfSaveNameActivity,
 * while deleting goes through the repository and closes the screen.
 */
package au.gov.welsarix.medicare.activities

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.os.Parcelable
import android.print.PageRange
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintDocumentInfo
import android.print.PrintManager
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import androidx.activity.addCallback
import androidx.appcompat.widget.Toolbar
import androidx.core.content.FileProvider
import au.gov.welsarix.expressplus.medicare.R
import app.component.PdfHelper
import app.helpers.ModalDialog
import com.github.barteksc.pdfviewer.PDFView
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

/**
 * Must be launched with the extras written by createIntent. Without a pdf_file_uri the screen
 * finishes during onCreate.
 */
class PdfAttachmentViewerActivity : MedicareBaseActivity() {

    /**
     * Kept after a successful load so share and print can reach the same file through its path.
     */
    private var pdfUri:Uri? = null

    /**
     * When false, share skips the save-or-share dialog and shares straight away.
     */
    private var saveOfflinePermitted:Boolean = false
    private var irn:String = ""
    /**
     * A value of -1 means there is no numeric id. Together with deleteIdString it picks the menu
     * and the delete route.
     */
    private var deleteId:Long = -1L
    private var deleteIdString:String? = null

    /**
     * "VDS" switches the dialog wording to certificate. Any other value uses the statement
     * wording.
     */
    private var docType:String = "IHS"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Logging the hash code makes it possible to tell separate instances apart in the log.
        Log.d(TAG, "onCreate: ${this.hashCode()}")

        setContentView(R.layout.activity_pdf_attachment_viewer)

        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)

        setupToolbar(toolbar)

        saveOfflinePermitted = intent.getBooleanExtra("isSaveOfflinePermitted",false)
        irn = intent.getStringExtra("irn") ?: ""
        deleteId = intent.getLongExtra("deleteId",-1L)
        // A missing extra becomes "" rather than null, so later checks treat absent and empty the
        // same.
        deleteIdString = intent.getStringExtra("deleteIdString") ?: ""

        docType = intent.getStringExtra("docType") ?: "IHS"

        val uri = when {
            // On API 33 and later the typed lookup is used. Older versions use the untyped call
            // with a safe cast, so a value that is not a Uri gives null.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> intent?.getParcelableExtra("pdf_file_uri", Uri::class.java)
            else -> intent?.getParcelableExtra<Parcelable>("pdf_file_uri") as? Uri
        }
        if (uri != null){
            pdfUri = uri
            var pdfView: PDFView = findViewById(R.id.pdfView)
            pdfView.fromUri(uri)
                            .scrollHandle(DefaultScrollHandle(this, true))
                            .load()
        } else {
            Log.e(TAG, "pdf_file_uri was not set when launching this activity")
            // With no document to show, the screen closes at once with result 100001.
            setResult(100001)
            finish()
        }

        // Add back-press handler
        onBackPressedDispatcher.addCallback(this) {
            setResult(100001)
            finish()
        }
    }

    private fun setupToolbar(toolbar: Toolbar) {
        val actionBar = supportActionBar
        toolbar.setNavigationOnClickListener {
            // Sends the toolbar's up arrow through the dispatcher, so it gets the same 100001
            // result as the back key.
            onBackPressedDispatcher.onBackPressed()
        }
        actionBar?.apply {
            setTitle(R.string.title_pdf)
            setDisplayHomeAsUpEnabled(true)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The delete menu replaces the share/print menu when either id is present. For example,
        // deleteId 7 or deleteIdString "abc" gives the delete menu, while -1 with "" gives the
        // options menu.
        if (deleteId < 0){
            if (deleteIdString.isNullOrEmpty()) {
                menuInflater.inflate(R.menu.pdf_option_menu, menu)
            } else {
                menuInflater.inflate(R.menu.pdf_delete_menu, menu)
            }
        } else {
            menuInflater.inflate(R.menu.pdf_delete_menu, menu)
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.share_pdf -> {
                // Passes only the URI's path component. A null URI or path is logged in
                // showSaveOrShareDialog.
                showSaveOrShareDialog(pdfUri?.path)
            }
            R.id.print_pdf -> {
                val path = pdfUri?.path
                if (path!=null){
                    try {
                        // The path must fall under a location the package's ".provider"
                        // FileProvider exposes. If not, the exception is caught and logged, and
                        // nothing is printed.
                        val uri = FileProvider.getUriForFile(
                                                this@PdfAttachmentViewerActivity,
                                                this@PdfAttachmentViewerActivity.packageName + ".provider",
                                                File(path)
                        )
                        printPdf(uri)
                    } catch (ex:Exception){
                        Log.e(TAG,"Can not print PDF file with exception.",ex)
                    }
                } else {
                    Log.e(TAG,"Can not print PDF file path is null.")
                }
            }
            R.id.delete_pdf -> {
                Log.d(TAG,"This is not handled here.")
                // Repeats the menu's condition, so the delete item only leads to a dialog when one
                // of the ids is present.
                if (deleteId < 0){
                    if (deleteIdString.isNullOrEmpty()) {
                        Log.e(TAG, "Can not delete item with negative index.")
                    } else {
                        showDeleteDialog(deleteId,deleteIdString)
                    }
                } else {
                    showDeleteDialog(deleteId,deleteIdString)
                }
            }
            else -> return super.onOptionsItemSelected(item)
        }

        return true
    }

    private fun showDeleteDialog(itemDeleteId:Long,itemDeleteIdString:String?) {

        ModalDialog.Builder()
            .setCancelable(true)
            .setIconResId(R.string.dhs_widgets_question_circle)
            .setIconColor(R.color.bt_success_color)
            .setTitle("Delete?")
            .setMessage("Are you sure you want to delete this document?")
            .setButtons(
                ModalDialog.DialogButton(
                    "Delete",
                    R.style.bt_button_primary_modal_success,
                ) {
                    // Only a strictly positive numeric id uses deleteSavedDocument. An id of 0 or
                    // -1 falls through to the string id, and a blank string only logs.
                    if (itemDeleteId > 0) {
                        repository?.deleteSavedDocument(itemDeleteId)
                    } else if (itemDeleteIdString.isNullOrBlank()) {
                        Log.e(
                            TAG,
                            "delete is not possible for this document itemDeleteId:$itemDeleteId itemDeleteIdString$itemDeleteIdString.")
                    } else {
                        repository?.deleteSavedCir(itemDeleteIdString)
                    }
                    // The screen closes after the Delete button is handled, whichever branch ran.
                    finish()
                },
                ModalDialog.DialogButton(
                    "Cancel",
                    R.style.bt_button_secondary_modal_success,
                ) { }
            ).show(this)
    }

    private fun showSaveOrShareDialog(path: String?) {
        if (path == null) {
            Log.e(TAG, "Can not share PDF file path is null.")
            return
        }

        // Without offline permission no dialog is shown, and the PDF is shared directly.
        if (!saveOfflinePermitted){
            PdfHelper.sharePdf(path,this)
            return
        }

        // Only docType "VDS" chooses the certificate wording. Every other type, including the
        // default "IHS", uses the immunisation statement wording.
        val (docName,certType) = when {
            docType == "VDS" ->  Pair("International COVID-19 Vaccination Certificate", "certificate")
            else -> Pair("immunisation history statement","statement")
        }

        ModalDialog.Builder()
            .setCancelable(true)
            .setIconResId(R.string.dhs_widgets_question_circle)
            .setIconColor(R.color.bt_success_color)
            .setTitle("Save or share")
            .setMessage("Would you like to save your $docName for offline use," +
                    " or share?\n\n" +
                    "If you save for offline use, other users who have access " +
                    "to this device will be able to view this $certType when you are logged out of the Express Plus Medicare App.")
            .setButtons(
                ModalDialog.DialogButton(
                    "Save for offline",
                    R.style.bt_button_primary_modal_success,
                ) {

                    // The analytics event is recorded and ended before the save screen starts.
                    val event = analyticsService.enterAction("OfflineDocument")
                    event.setAttribute("SaveForOffline","ImmunisationHistory")
                    event.end()


                    // The category is always "immunisationhistory", whatever docType is. docType
                    // is passed on separately.
                    val saveIntent = PdfSaveNameActivity.createIntent(
                        this,
                        path,
                        irn,
                        "immunisationhistory",
                        docType)
                    startActivity(saveIntent)
                },
                ModalDialog.DialogButton(
                    "Share",
                    R.style.bt_button_secondary_modal_success,
                ) { PdfHelper.sharePdf(path,this)}
            ).show(this)
    }

    /**
     * Turns the file behind uri into print output by copying its bytes unchanged, so the print
     * framework receives an already finished PDF.
     */
    class PdfPrintAdapter(private var context: Context, private var uri: Uri) : PrintDocumentAdapter() {

        override fun onLayout(
            oldAttributes: PrintAttributes,
            newAttributes: PrintAttributes,
            cancellationSignal: CancellationSignal,
            callback: LayoutResultCallback,
            extras: Bundle
        ) {
            Log.d("MyPrintDocumentAdapter", "onLayout")

            if (cancellationSignal.isCanceled) {
                callback.onLayoutCancelled()
                return
            }

            // No page count is set, so the print framework is not told how many pages there are.
            // Returning true marks the layout as changed on every call.
            val info = PrintDocumentInfo.Builder("medicare_doc.pdf").setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT).build()
            callback.onLayoutFinished(info, true)
        }

        override fun onWrite(
            pages: Array<PageRange>,
            destination: ParcelFileDescriptor,
            cancellationSignal: CancellationSignal,
            callback: WriteResultCallback
        ) {
            Log.d("MyPrintDocumentAdapter", "onWrite")

            var output: FileOutputStream? = null
            var input: InputStream? = null

            try {
                // Writes directly to the descriptor the print framework supplies.
                output = FileOutputStream(destination.fileDescriptor)
                input = context.contentResolver.openInputStream(uri)
                // readBytes loads the whole file into memory at once. The pages argument is
                // ignored, and the full document is always written.
                val buffer = input?.readBytes()
                output.write(buffer)

                // onWriteFinished is reached only when the write succeeds. The catches below log
                // the error and report the failure to the callback.
                callback.onWriteFinished(arrayOf(PageRange.ALL_PAGES))
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
                // Passes the exception message to the framework; it may be null.
                callback.onWriteFailed(e.message)
            } catch (e: Exception) {
                e.printStackTrace()
                callback.onWriteFailed(e.message)
            } finally {
                try {
                    // Both streams are closed on every path, including after a failure. A close
                    // error is only printed.
                    input?.close()
                    output?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
    }

    private fun printPdf(uri: Uri) {
        // Get a PrintManager instance
        val printManager = getSystemService(Context.PRINT_SERVICE) as PrintManager
        // The job name is the app name followed by " Document".
        val jobName = "" + getString(R.string.app_name) + " Document"

        // Pass in the PdfPrintAdapter that we created perviously
        printManager.print(jobName, PdfPrintAdapter(this, uri), null)
    }

    companion object {
        /**
         * Shortened log tag, kept at 23 characters or fewer.
         */
        private const val TAG = "PdfAttchmntVwrActvty"

        /**
         * Each extra key written here has to match the key read in onCreate. The medicareCard
         * argument is stored under "irn".
         */
        fun createIntent (context: Context,
                          uri: Uri,
                          isSaveOfflinePermitted:Boolean = false,
                          medicareCard: String="",
                          deleteId:Long?=-1L,
                          deleteIdString:String?=null,
                          docType:String="IHS"): Intent {
            return Intent(context, PdfAttachmentViewerActivity::class.java).apply {
                putExtra("pdf_file_uri", uri)
                putExtra("irn", medicareCard)
                putExtra("isSaveOfflinePermitted",isSaveOfflinePermitted)
                // A null deleteId is still put as an extra.
                putExtra("deleteId", deleteId)
                putExtra("deleteIdString", deleteIdString)
                putExtra("docType", docType)
            }
        }
    }
}
