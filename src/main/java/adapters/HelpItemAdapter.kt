/*
 * Shows a searchable list of help items in a RecyclerView, each row inflated from help_item and
 * bound through a data-binding variable. The companion factories read "help_topics" and
 * "help_contexts" from a JSON object and pick items either by service tag or by the page's context
 * before building the adapter. The adapter keeps the full list in items and a mutable
 * filteredItems that drives binding and the row count. The Filter from getFilter computes matches
 * in performFiltering; publishResults then refills filteredItems and redraws the whole list.
 */
package adapters

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

import au.gov.welsarix.expressplus.medicare.R
import au.gov.welsarix.medicare.viewmodels.HelpContextViewModel
import au.gov.welsarix.medicare.viewmodels.HelpItemViewModel

import java.util.Locale

import org.json.JSONObject

class HelpItemAdapter(allItems: List<HelpItemViewModel>) : RecyclerView.Adapter<BindingViewHolder<Any>>() {
    val items = allItems
    /**
     * A separate copy, so filtering can clear and refill it without touching items; it starts with
     * every item, so all rows show before any filter runs.
     */
    private val filteredItems = allItems.toList().toMutableList()

    override fun onBindViewHolder(holder: BindingViewHolder<Any>, position: Int) {
        // Positions refer to filteredItems, that is, to what the last filter published, not to
        // items.
        holder.binding.setVariable(21, filteredItems[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<Any> {
        val inflater = LayoutInflater.from(parent.context)
        val binding: ViewDataBinding = DataBindingUtil.inflate(inflater, R.layout.help_item, parent, false)
        return BindingViewHolder(binding)
    }

    override fun getItemCount(): Int = filteredItems.size

    fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(constraints: CharSequence?): FilterResults {
                val filterResults = FilterResults()

                // A null or empty query resets the list to every item.
                if (constraints.isNullOrEmpty()) {
                    filterResults.values = items
                    filterResults.count = items.size
                } else {
                    // A term matches when it contains the lowercased query as a substring, e.g.
                    // "Claim" becomes "claim" and matches the term "make a claim".
                    val searchString: String = constraints.toString().lowercase(Locale.ROOT)
                    val matchingItems = mutableListOf<HelpItemViewModel>()

                    for (item in items) {
                        // any stops at the first matching term, so each item is added at most once
                        // and keeps its order from items.
                        val hasMatchingTerm: Boolean = item.searchTerms.any { it.contains(searchString, false) }

                        if (hasMatchingTerm) {
                            matchingItems.add(item)
                        }
                    }

                    filterResults.values = matchingItems
                    filterResults.count = matchingItems.size
                }

                return filterResults
            }

            override fun publishResults(constraints: CharSequence, results: FilterResults) {
                filteredItems.clear()

                // If values is not a Collection, filteredItems stays empty after the clear.
                @Suppress("UNCHECKED_CAST")
                (results.values as? Collection<HelpItemViewModel>)?.run {
                    filteredItems.addAll(this.toList())
                }

                // The whole list is redrawn because a filter can change any position.
                this@HelpItemAdapter.notifyDataSetChanged()
            }
        }
    }

    companion object {
        private const val TAG = "HelpItemAdapter"

        /**
         * With serviceTag "x", items tagged ["x"] or [] are kept and ["y"] is dropped; with null,
         * only [] is kept.
         */
        fun createForService(json: JSONObject, serviceTag: String?, context: Context): HelpItemAdapter {
            val resources = parseHelpItems(json, context)

            // Keep the items bound to the serviceTag or to no service; with no serviceTag only
            // the items that are not bound to a service.
            val filteredResources = when (serviceTag) {
                null -> resources.filter { it.serviceTags.isEmpty() }
                else -> resources.filter { it.serviceTags.contains(serviceTag) || it.serviceTags.isEmpty() }
            }

            return HelpItemAdapter(filteredResources)
        }

        fun createForPage(json: JSONObject, pageTag: String, context: Context): HelpItemAdapter {
            val resources = parseHelpItems(json, context)
            val helpContexts = parseHelpContexts(json)

            // Find the context that supplies the list of item IDs to show for this page.
            val helpContext = helpContexts.firstOrNull { pageTag.equals(it.page, true) }

            // A page with no context, or with an empty one, gives an empty adapter; shown items
            // keep the order of resources, not of the context's ID list.
            val display = if (helpContext != null && helpContext.hasItems()) {
                resources.filter { helpContext.items.contains(it.id) }
            } else listOf()

            return HelpItemAdapter(display)
        }

        /**
         * A missing key gives an empty list, and the logged count is then 0.
         */
        private fun parseHelpContexts(json: JSONObject): List<HelpContextViewModel> {
            return when {
                json.has("help_contexts") -> {
                    HelpContextViewModel.fromJSON(json.getJSONObject("help_contexts"))
                }

                else -> listOf()
            }.also {
                Log.d(TAG, "${it.count()} help contexts imported from json asset.")
            }
        }

        /**
         * A missing key gives an empty list; items are built with the given context.
         */
        private fun parseHelpItems(json: JSONObject, context: Context): List<HelpItemViewModel> {
            return when {
                json.has("help_topics") -> {
                    HelpItemViewModel.fromJSON(json.getJSONObject("help_topics"), context)
                }

                else -> listOf()
            }.also {
                Log.d(TAG, "${it.count()} help items imported from json asset.")
            }
        }
    }
}
