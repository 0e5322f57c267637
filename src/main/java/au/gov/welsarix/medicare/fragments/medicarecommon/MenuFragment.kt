/*
 * Lists menu entries in a RecyclerView. onCreateView attaches one adapter, kept by the fragment,
 * to the list. onResume observes the shared view model's menuData and converts it, with the event
 * bus, into rows for that adapter.
 */
package au.gov.welsarix.medicare.fragments.medicarecommon

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import adapters.MenusAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import au.gov.welsarix.expressplus.medicare.R
import au.gov.welsarix.medicare.fragments.HomeViewModelFragment
import au.gov.welsarix.medicare.models.menu.MenuData

class MenuFragment : HomeViewModelFragment() {
    /**
     * Created with the fragment, not the view, so the same adapter is reattached when the view is
     * recreated.
     */
    private val adapter = MenusAdapter()




    private fun configureRecyclerView(recyclerView: RecyclerView) {
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        // Fixed size lets the RecyclerView skip relayout of itself when adapter contents change.
        recyclerView.setHasFixedSize(true)
        recyclerView.isNestedScrollingEnabled = true

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?  ): View
    {
        Log.d(className, "onCreateView: " + hashCode())

        val view = inflater.inflate(R.layout.fragment_menu, container, false)

        val  recyclerView: RecyclerView = view.findViewById(R.id.rv_menu_page_services)
        recyclerView.adapter = adapter

        configureRecyclerView(recyclerView)

        return view
    }


    override fun onResume() {
        super.onResume()
        Log.d(className, "onResume: " + hashCode())
        // A null menu, or a null result from getMoreMenuViewData, leaves the adapter's current
        // rows unchanged.
        viewModel.menuData.observe(viewLifecycleOwner) { menu : MenuData? ->
            menu?.getMoreMenuViewData(eventBus)?.let { adapter.setMenus(it) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Log.d(className, "onCreate: " + this.hashCode())
        super.onCreate(savedInstanceState)
    }



}
