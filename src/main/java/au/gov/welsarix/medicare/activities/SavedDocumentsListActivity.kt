/*
 * Shows the saved offline records as one scrolling list, rebuilt each time the screen resumes.
 * onCreate sets up the layout, toolbar and back handling. onResume then reads saved CIRs and saved
 * documents from the repository in a coroutine and splits the documents by type. It builds rows in
 * section order: COVID-19 certificates, immunisation history statements, then international
 * certificates. Each section is a label row followed by item rows sorted newest first, and every
 * row is a layout id paired with its row object. The screen finishes when no repository is
 * available or nothing is saved.
 */
package au.gov.welsarix.medicare.activities

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import androidx.activity.addCallback
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapters.PairListAdapter
import app.model.SavedCir
import app.model.SavedDocument
import au.gov.welsarix.expressplus.medicare.R
import au.gov.welsarix.medicare.models.CirRecordDetails
import au.gov.welsarix.medicare.models.offlineitems.CovidImmunisationRecordItem
import au.gov.welsarix.medicare.models.offlineitems.SavedDocumentItem
import kotlinx.coroutines.launch

class SavedDocumentsListActivity : MedicareBaseActivity() {

    private lateinit var offlineAllItems: RecyclerView

    @SuppressLint("NotifyDataSetChanged")
    override fun onResume() {
        super.onResume()
        val recyclerViewAdapter = PairListAdapter(this)
        offlineAllItems.adapter = recyclerViewAdapter
        configureRecyclerView(offlineAllItems)
        val repo = repository
        // When no repository is available, the screen closes instead of showing an empty list.
        if (repo == null) {
            Log.e("SavedDocsListActivity", "repo is null need to finish here.")
            finish()
            return
        }
        lifecycleScope.launch {
            val documents = repo.getSavedDocuments()
            val cirList = repo.getSavedCirs()

            // With nothing saved of either kind there is nothing to list, so the screen closes. If
            // only one kind is empty, its sections are just left out.
            if (documents.isEmpty() && cirList.isEmpty()) {
                Log.e(
                    "SavedDocsListActivity",
                    "Once the file list is empty, we need to go back documents:${documents.size} cirList:${cirList.size}."
                )
                finish()
                return@launch
            }

            // Only documents typed exactly "IHS" or "VDS" are shown. Any other type matches
            // neither filter and gets no row.
            val ihsList = documents.filter { it.docType == "IHS" }
            val vdsList = documents.filter { it.docType == "VDS" }

            // Create the list of items
            val dataList = mutableListOf<Pair<Int, Any>>()

            // The call order fixes the section order. Example: two saved CIRs, one of which fails
            // to parse, no IHS and one VDS give a label, one CIR row, a label and one VDS row,
            // four rows in all.
            appendCovidCertificates(cirList, dataList)
            appendImmunisationStatements(ihsList, dataList)
            appendInternationalCertificates(vdsList, dataList)

            // The whole list is swapped at once, so the adapter is told that all of its data
            // changed rather than which items did.
            recyclerViewAdapter.replaceItems(dataList)
            recyclerViewAdapter.notifyDataSetChanged()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d("SavedDocsListActivity", "onCreate: " + hashCode())
        setContentView(R.layout.activity_offline_files)
        offlineAllItems = findViewById(R.id.offline_all_items_rv)
        val toolbar = findViewById<Toolbar>(R.id.offline_files_toolbar)
        setSupportActionBar(toolbar)
        setupToolbar(toolbar)
        // Both system back and the toolbar arrow, which setupToolbar routes through this
        // dispatcher, just finish the screen.
        onBackPressedDispatcher.addCallback(this) {
            finish()
        }

    }

    /**
     * Sets the toolbar title
     *
     * @param toolbar toolbar
     */
    private fun setupToolbar(toolbar: Toolbar) {
        toolbar.setNavigationOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
        // Without a support action bar the title and up arrow are skipped, but the navigation
        // click listener has already been set.
        val actionBar = supportActionBar ?: return
        actionBar.setTitle(R.string.offline_items)
        actionBar.setDisplayHomeAsUpEnabled(true)
    }

    private fun configureRecyclerView(recyclerView: RecyclerView) {
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.setHasFixedSize(true)
        recyclerView.isNestedScrollingEnabled = false
    }

    private fun appendCovidCertificates(
        certList: List<SavedCir>,
        dataList: MutableList<Pair<Int, Any>>
    ) {
        if (certList.isEmpty()) {
            // No covid certificates, so we won't display anything
            return
        }
        // The label is added as soon as any CIR exists, even if every record later fails to parse,
        // so this section can show a heading with no rows under it.
        dataList.add(
            Pair(
                R.layout.offline_item_section_label,
                getString(R.string.covid_19_digital_certificates)
            )
        )
        // Sorts newest first, parses each stored record, drops those whose parse gives null, wraps
        // the rest as row items, then pairs each item with the CIR row layout.
        val cirRecordItems =
            certList
                .asSequence()
                .sortedWith(CirRecordDateComparator())
                .map(CirRecordMapper)
                .filter(HasCirRecordFilter)
                .map {
                    // second is non-null here because HasCirRecordFilter removed the null results
                    // one step earlier.
                    CovidImmunisationRecordItem(
                        it.first, it.second!!,
                        this@SavedDocumentsListActivity,
                        analyticsService
                    )
                }
                .map(CirItemWrapper)
                .toList()

        dataList.addAll(cirRecordItems)
    }

    private fun appendInternationalCertificates(
        certList: List<SavedDocument>,
        dataList: MutableList<Pair<Int, Any>>
    ) {
        if (certList.isEmpty()) {
            // No international certificates, so we won't display anything
            return
        }

        dataList.add(
            Pair(
                R.layout.offline_item_section_label,
                getString(R.string.international_covid_certificates)
            )
        )
        // Same shape as the CIR section but with no parsing step, so every document becomes a row.
        val savedDocItems =
            certList
                .sortedWith(InternationalDocumentDateComparator())
                .map {
                    SavedDocumentItem(it, this@SavedDocumentsListActivity, analyticsService)
                }
                .map { Pair<Int, Any>(R.layout.saved_document_item, it) }

        dataList.addAll(savedDocItems)
    }

    private fun appendImmunisationStatements(
        statementList: List<SavedDocument>,
        dataList: MutableList<Pair<Int, Any>>
    ) {
        if (statementList.isEmpty()) {
            // No statements, so we don't show anything
            return
        }

        dataList.add(
            Pair(
                R.layout.offline_item_section_label,
                getString(R.string.immunisation_history_statements)
            )
        )
        val savedDocItems =
            statementList
                .sortedWith(SavedDocumentDateComparator())
                .map {
                    SavedDocumentItem(it, this@SavedDocumentsListActivity, analyticsService)
                }
                .map { Pair<Int, Any>(R.layout.saved_document_item, it) }

        dataList.addAll(savedDocItems)
    }

    /**
     * The arguments are swapped so that later dates sort first. compareValues ranks null below any
     * value, so after the swap, records without a date end up last. Example: dates d1 earlier than
     * d2 come out as d2, d1.
     */
    private class CirRecordDateComparator : Comparator<SavedCir> {
        override fun compare(a: SavedCir?, b: SavedCir?): Int {
            // This way we get newest first
            return compareValues(b?.date, a?.date)
        }
    }

    /**
     * Gives statements the same ordering as CirRecordDateComparator: newest first, with missing
     * dates last.
     */
    private class SavedDocumentDateComparator : Comparator<SavedDocument> {
        override fun compare(a: SavedDocument?, b: SavedDocument?): Int {
            // This way we get newest first
            return compareValues(b?.date, a?.date)
        }
    }

    private class InternationalDocumentDateComparator : Comparator<SavedDocument> {
        override fun compare(a: SavedDocument?, b: SavedDocument?): Int {
            // This way we get newest first
            return compareValues(b?.date, a?.date)
        }
    }


    companion object {
        /**
         * Pairs each saved CIR with CirRecordDetails.fromJsonString of its cirRecord. The nullable
         * result is kept so that the next step can drop the records that gave null.
         */
        private object CirRecordMapper : Function1<SavedCir, Pair<SavedCir, CirRecordDetails?>> {
            override fun invoke(savedCir: SavedCir): Pair<SavedCir, CirRecordDetails?> {
                return Pair(savedCir, CirRecordDetails.fromJsonString(savedCir.cirRecord))
            }
        }

        private object HasCirRecordFilter : Function1<Pair<SavedCir, CirRecordDetails?>, Boolean> {
            override fun invoke(item: Pair<SavedCir, CirRecordDetails?>): Boolean {
                return item.second != null
            }
        }

        /**
         * Tags a CIR row with the saved_cir_item layout. Document rows use saved_document_item
         * instead.
         */
        private object CirItemWrapper : Function1<CovidImmunisationRecordItem, Pair<Int, Any>> {
            override fun invoke(item: CovidImmunisationRecordItem): Pair<Int, Any> {
                return Pair(R.layout.saved_cir_item, item)
            }
        }
    }
}
