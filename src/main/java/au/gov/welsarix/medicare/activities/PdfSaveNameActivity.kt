/*
 * Callers build the launch Intent with createIntent, which stores the file path, IRN, category and
 * document type as extras; save reads them back and passes them to saveSavedDocument, with the
 * trimmed name as the title.
 */
package au.gov.welsarix.medicare.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import app.repository.OfflineRepositoryProvider
import au.gov.welsarix.expressplus.medicare.R
import kotlinx.coroutines.launch

/**
 * Asks for the name under which a downloaded PDF is kept for offline use, then saves it with the
 * offline documents and closes.
 */
class PdfSaveNameActivity : MedicareBaseActivity() {

    private lateinit var nameField: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pdf_save_name)

        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setTitle(R.string.save_offline)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }

        nameField = findViewById(R.id.et_pdf_name)
        findViewById<Button>(R.id.btn_save_pdf).setOnClickListener { save() }
    }

    private fun save() {
        // Trimming first means a name of only spaces counts as empty, so it shows the required
        // error and saves nothing.
        val name = nameField.text.toString().trim()
        if (name.isEmpty()) {
            nameField.error = getString(R.string.pdf_name_required)
            return
        }
        // provideRepository suspends until the repository is ready, so the save runs in
        // lifecycleScope; that coroutine is cancelled with the activity, possibly before the save
        // runs.
        lifecycleScope.launch {
            // The IRN extra goes in as the userName argument; a missing extra becomes an empty
            // string, and a missing document type becomes IHS.
            val saved = OfflineRepositoryProvider.provideRepository().saveSavedDocument(
                name,
                intent.getStringExtra(EXTRA_PATH) ?: "",
                intent.getStringExtra(EXTRA_IRN) ?: "",
                intent.getStringExtra(EXTRA_CATEGORY) ?: "",
                intent.getStringExtra(EXTRA_DOC_TYPE) ?: "IHS"
            )
            // On false the screen stays open with a failure error on the field, so the user can
            // try again.
            if (saved) {
                finish()
            } else {
                nameField.error = getString(R.string.pdf_save_failed)
            }
        }
    }

    companion object {
        private const val EXTRA_PATH = "path"
        private const val EXTRA_IRN = "irn"
        private const val EXTRA_CATEGORY = "category"
        private const val EXTRA_DOC_TYPE = "docType"

        fun createIntent(context: Context, path: String, irn: String, category: String, docType: String): Intent =
            Intent(context, PdfSaveNameActivity::class.java).apply {
                putExtra(EXTRA_PATH, path)
                putExtra(EXTRA_IRN, irn)
                putExtra(EXTRA_CATEGORY, category)
                putExtra(EXTRA_DOC_TYPE, docType)
            }
    }
}
