package au.gov.welsarix.medicare.fragments.medicarecommon

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import au.gov.welsarix.expressplus.medicare.BR
import au.gov.welsarix.expressplus.medicare.R
import adapters.MenusAdapter
import au.gov.welsarix.medicare.fragments.HomeViewModelFragment
import app.helpers.DateUtils

/**
 * This is used to define the structure of the Home Page.
 */
class HomePageFragment : HomeViewModelFragment() {
    private lateinit var lastAccessedTextView: TextView
    /**
     * Created once per fragment instance and reused across view recreations, so it keeps its menus
     * and is reattached to each new RecyclerView; onDestroyView detaches it from the old one.
     */
    private val servicesAdapter = MenusAdapter()

    public override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        Log.d(className, "onCreateView: " + hashCode())
        val binding: ViewDataBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_home_page,
            container,
            false
        )
        // bind the view model variable of the layout
        binding.setVariable(BR.homeViewModel, viewModel)
        binding.lifecycleOwner = viewLifecycleOwner

        // set the task adapter
        val tasksRecyclerView = binding.root.findViewById<RecyclerView>(R.id.rv_tasks)
        tasksRecyclerView.adapter = viewModel.taskAdapter
        setupRecyclerView(tasksRecyclerView)

        // set the service adapter
        val servicesRecyclerView =
            binding.root.findViewById<RecyclerView>(R.id.rv_home_page_services)
        servicesRecyclerView.adapter = servicesAdapter
        setupRecyclerView(servicesRecyclerView)

        // Null data is ignored, and a null menu view result leaves the adapter's current menus in
        // place.
        viewModel.menuData.observe(viewLifecycleOwner, Observer { data ->
            data?.let {
                it.getHomeMenuViewData(eventBus)
                    ?.let { servicesAdapter.setMenus(it) }
            }
        })

        // handle claim history button clicks
        binding.root.findViewById<View>(R.id.btn_view_claim_history)
            .setOnClickListener { handleClaimHistoryClick() }

        // handle welcome text
        bindWelcomeText(binding.root.findViewById(R.id.tv_welcome))

        // handle last accessed date
        lastAccessedTextView = binding.root.findViewById(R.id.tv_last_accessed)

        return binding.root
    }

    private fun setupRecyclerView(recyclerView: RecyclerView) {
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.isNestedScrollingEnabled = false
    }

    private fun bindWelcomeText(tvWelcome: TextView) {
        viewModel.displayName.observe(viewLifecycleOwner, Observer { fullName ->
            updateWelcomeText(tvWelcome, fullName)
        })
    }

    override fun onStart() {
        super.onStart()

        // Observing is tied to the view lifecycle, so updates stop once the view is destroyed; the
        // observers an earlier start of this view added are removed first.
        viewModel.tasksData.removeObservers(viewLifecycleOwner)
        viewModel.lastAccessed.removeObservers(viewLifecycleOwner)
        viewModel.tasksData.observe(viewLifecycleOwner, Observer { response ->
            val tasks = response.tasks?.let { it.toList() }
            // With no task list, the adapter keeps its current tasks, but visibility is still
            // updated below with a count of 0.
            tasks?.let {
                viewModel.taskAdapter.replaceTasks(
                    requireContext(),
                    viewModel.eventBus, it
                )
            }

            viewModel.updateTasksVisibility(true, tasks?.size ?: 0)
        })

        observeLastAccessed()
    }

    private fun observeLastAccessed() {
        // Runs after onCreateView, so lastAccessedTextView is already initialised when this
        // observer fires.
        viewModel.lastAccessed.observe(viewLifecycleOwner) { lastAccessed: String? ->
            if (lastAccessed == null || lastAccessed.isEmpty()) {
                // remove last accessed text from view
                lastAccessedTextView.text = ""
                lastAccessedTextView.visibility = View.GONE
            } else {
                val lastAccessedDate = DateUtils.formatDisplayDate(lastAccessed)
                // A value that DateUtils cannot format is hidden, the same as an empty one.
                if (lastAccessedDate != null) {
                    lastAccessedTextView.text = getString(R.string.last_accessed, lastAccessedDate)
                    lastAccessedTextView.visibility = View.VISIBLE
                } else {
                    lastAccessedTextView.text = ""
                    lastAccessedTextView.visibility = View.GONE
                }
            }
        }
    }

    override fun onDestroyView() {
        // The adapters outlive the view, so they let go of its lists here.
        view?.findViewById<RecyclerView>(R.id.rv_tasks)?.adapter = null
        view?.findViewById<RecyclerView>(R.id.rv_home_page_services)?.adapter = null
        super.onDestroyView()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d(className, "onCreate: " + this.hashCode())
    }

    private fun handleClaimHistoryClick() {
        viewModel.onClaimHistoryClicked()
    }
    private fun updateWelcomeText(tvWelcome: TextView, fullName: String?) {
        tvWelcome.text = getString(R.string.welcome, fullName)
    }
}
