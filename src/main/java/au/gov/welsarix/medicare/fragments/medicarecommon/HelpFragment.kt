/*
 * Shows help topics read from a bundled JSON asset in two lists: every item for a service, and the
 * items for the current page when a page tag is known. The page tag comes from the hosting
 * HelpActivity in onAttach, and otherwise from the fragment arguments, which also supply the
 * service tag. onCreateView parses the JSON once and builds both adapters from it. It then shows
 * or hides the empty labels from the adapter counts and sets the view model's topics radio button.
 * The fragment adds itself as a menu provider for each view and removes itself in onDestroyView.
 */
package au.gov.welsarix.medicare.fragments.medicarecommon

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.core.view.MenuProvider
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import au.gov.welsarix.expressplus.medicare.R
import au.gov.welsarix.medicare.activities.HelpActivity
import adapters.HelpItemAdapter
import au.gov.welsarix.medicare.viewmodels.HelpViewModel
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import org.json.JSONObject

class HelpFragment : Fragment(), MenuProvider {
    
    private val viewModel: HelpViewModel by viewModels()
    /**
     * Page tag. onAttach runs before onCreateView and may set it from the host activity.
     */
    private var enabledTag: String? = null

    private fun loadHelpData(): JSONObject {
        // A missing asset or malformed JSON throws here, and the try block in onCreateView catches
        // it.
        val inputStream = requireActivity().assets.open("helpData.json")
        return JSONObject(inputStream.readString())
    }

    private fun bindAllHelpItems(
        jsonHelpData: JSONObject,
        recyclerAllHelpItems: RecyclerView,
        serviceTag: String?
    ) {
        recyclerAllHelpItems.adapter = HelpItemAdapter.createForService(jsonHelpData, serviceTag, requireContext())
        recyclerAllHelpItems.layoutManager = LinearLayoutManager(requireContext())
        recyclerAllHelpItems.setHasFixedSize(false)
        recyclerAllHelpItems.isNestedScrollingEnabled = false
    }

    private fun bindPageHelpItems(
        jsonHelpData: JSONObject,
        recyclerPageHelpItems: RecyclerView,
        enabledTag: String
    ) {
        recyclerPageHelpItems.adapter = HelpItemAdapter.createForPage(jsonHelpData, enabledTag, requireContext())
        recyclerPageHelpItems.layoutManager = LinearLayoutManager(requireContext())
        recyclerPageHelpItems.setHasFixedSize(false)
        recyclerPageHelpItems.isNestedScrollingEnabled = false
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding: ViewDataBinding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_help_layout, container, false
        )
        // bind the view model variable of the layout
        binding.setVariable(21, viewModel)
        binding.lifecycleOwner = viewLifecycleOwner


        // Arguments are read only when onAttach left the tag null, so the activity's tag takes
        // precedence.
        if (enabledTag == null) {
            enabledTag = arguments?.getString("enabledTag")
        }
        val serviceTag = arguments?.getString("serviceTag")
        
        val view = binding.root
        val recyclerAllHelpItems = view.findViewById<RecyclerView>(R.id.rv_all_help_items)
        val recyclerPageHelpItems = view.findViewById<RecyclerView>(R.id.rv_this_page_help_items)
        // An empty tag is treated the same as no tag.
        val hasValidEnabledTag = !enabledTag.isNullOrEmpty()

        // If parsing or adapter creation fails, the error is logged and the lists keep no adapter.
        // Their counts below then fall back to 0, so the empty labels show.
        try {
            val jsonHelpData = loadHelpData()
            
            bindAllHelpItems(jsonHelpData, recyclerAllHelpItems, serviceTag)

            if (hasValidEnabledTag) {
                // enabledTag is a mutable property, so the check above does not smart-cast it. The
                // fallback only satisfies the type.
                bindPageHelpItems(jsonHelpData, recyclerPageHelpItems, enabledTag ?: "")
            }
            
        } catch (e: Exception) {
            Log.e("HelpFrag", e.toString())
        }

        val tvNoAllHelpItems = view.findViewById<TextView>(R.id.tv_no_all_items)
        // With no adapter or zero items the count is 0, so the label shows.
        tvNoAllHelpItems.visibility = if ((recyclerAllHelpItems.adapter?.itemCount ?: 0) == 0) View.VISIBLE else View.GONE

        val tvNoPageHelpItems = view.findViewById<TextView>(R.id.tv_no_page_items)
        var selectTopics = false
        
        // Topics are selected only when a page tag exists and matched items. For example, a tag
        // with 0 matches shows the empty label and leaves selectTopics false.
        if (hasValidEnabledTag) {
            val pageItemCount = recyclerPageHelpItems.adapter?.itemCount ?: 0
            val hasPageItems = pageItemCount > 0
            
            tvNoPageHelpItems.visibility = if (hasPageItems) View.GONE else View.VISIBLE
            selectTopics = hasPageItems
        } else {
            tvNoPageHelpItems.visibility = View.VISIBLE
            selectTopics = false 
        }
        viewModel.topicsRadioButton.isSelected = selectTopics

        val topicSearch = view.findViewById<SearchView>(R.id.sv_topicSearch)

        topicSearch.setOnQueryTextListener(object: SearchView.OnQueryTextListener{
            // Filtering runs only on submit, not while the user types.
            override fun onQueryTextSubmit(query: String): Boolean {
                (recyclerAllHelpItems.adapter as HelpItemAdapter).getFilter().filter(query)
                return true
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                return false
            }
        })

        // Tapping anywhere on the search view expands it, not only tapping its icon.
        topicSearch.setOnClickListener {
            topicSearch.onActionViewExpanded()
        }

        // Registered once per view creation and removed in onDestroyView, so a recreated view does
        // not add a second registration.
        requireActivity().addMenuProvider(this)

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        requireActivity().removeMenuProvider(this)
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        return false
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        // Removes the menu items already present when this runs.
        menu.clear()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only a HelpActivity host supplies a tag. Any other host leaves it null for the argument
        // fallback.
        if (context is HelpActivity) {
            enabledTag = context.helpItemsTag
        }
    }


    companion object {
        // joins all lines of the stream without line breaks
        private fun InputStream.readString(): String {
            val buf = StringBuilder()
            // readLine drops line terminators, so lines are joined directly. Whitespace between
            // JSON tokens is not needed for parsing.
            val reader = BufferedReader(InputStreamReader(this, "UTF-8"))
            var line = reader.readLine()
            while (line != null) {
                buf.append(line)
                line = reader.readLine()
            }
            // Closing the reader also closes the asset stream it wraps.
            reader.close()
            return buf.toString()
        }
    }
}
