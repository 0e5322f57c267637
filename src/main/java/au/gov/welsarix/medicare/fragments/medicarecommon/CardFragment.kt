/*
 * Shows the user's cards in a swipeable pager with tabs, once the activity-scoped cards view model
 * reports its data as loaded. onCreateView binds the layout to that view model and shows a
 * progress bar. A load observer then builds the pager from the card and donor details, keeps the
 * toolbar title in step with the selected page, and hides the bar. onResume reloads the data
 * whenever the home view model's refresh flag emits true.
 */
package au.gov.welsarix.medicare.fragments.medicarecommon

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import app.databinding.CardsBinding
import adapters.CardPagerAdapter
import au.gov.welsarix.expressplus.medicare.R
import au.gov.welsarix.medicare.models.cards.DonorDetails
import au.gov.welsarix.medicare.viewmodels.CardsViewModel
import au.gov.welsarix.medicare.viewmodels.HomeViewModel
import com.google.android.material.tabs.TabLayoutMediator
import kotlinx.coroutines.launch

class CardFragment : BaseMedicareFragment() {

    /**
     * Scoped to the hosting activity, so loaded card data outlives this fragment's view and is
     * shared with other fragments of that activity.
     */
    private val viewModel: CardsViewModel by activityViewModels()

    /**
     * Copies each donor name the home model emits into the shown donor details; if details is
     * null, names are only logged.
     */
    private fun observeDonorName(model: HomeViewModel, details: DonorDetails?) {
        val donorNameObs = Observer { donorName: String ->
            Log.d(TAG, "Donor name set to $donorName")
            details?.name = donorName
        }
        model.donorName.observe(viewLifecycleOwner, donorNameObs)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        Log.d(TAG, "onCreateView:${hashCode()}")
        val binding = DataBindingUtil.inflate<CardsBinding>(
            inflater,
            R.layout.fragment_card,
           container,
            false
        )

        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel

        // A null refresh flag counts as false, so the existing load state is kept.
        if(homeViewModel.refreshCard.value ==true){
            viewModel.resetCardDataLoad()
        }
        viewModel.getCardDataLoaded().observe(viewLifecycleOwner) { cardOk ->
            val cardsDetails = viewModel.cardsDetails
            val donorDetails = viewModel.donorDetails
            // A load that succeeds with both details null still takes the else branch, so the
            // progress bar stays visible.
            if (cardOk && (cardsDetails != null || donorDetails != null)) {
                Log.d(TAG, "One of the Card ok.")

                observeDonorName(homeViewModel, donorDetails)

                val adapter = CardPagerAdapter(this, cardsDetails, donorDetails)
                binding.viewPager.apply {
                    this.adapter = adapter
                    registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                        override fun onPageSelected(position: Int) {
                            // The title is set in the view's lifecycle scope, so it is skipped
                            // once the view is destroyed.
                            viewLifecycleOwner.lifecycleScope.launch {
                                val toolbar = requireActivity().findViewById<Toolbar>(R.id.toolbar)
                                toolbar?.title = context?.getString(adapter.getTitleRes(position))
                            }
                        }
                    })
                }

                // Connect ViewPager2 with TabLayout
                TabLayoutMediator(binding.tabLayout, binding.viewPager) { _, _ ->
                }.attach()

                // With a single page, such as donor details only, the tabs are hidden but still
                // take up layout space.
                if (adapter.itemCount < 2) {
                    binding.tabLayout.visibility = View.INVISIBLE
                } else {
                    binding.tabLayout.visibility = View.VISIBLE;
                }
                viewModel.updateProgressBar(View.GONE)
            } else {
                Log.d(TAG, "Both Cards is not ok.")
                viewModel.updateProgressBar(View.VISIBLE)
            }

        }
        Log.d(TAG, "Showing loading progress bar")
        // The observer first fires once the view lifecycle starts, after this line, so the bar is
        // visible until loading finishes.
        viewModel.updateProgressBar(View.VISIBLE)
        return binding.root
    }

    override fun onResume() {
        super.onResume()

        Log.d(TAG, "onResume:${hashCode()}")
        // Each true value forces a fresh load of both card and donor details.
        homeViewModel.refreshCard.observe(viewLifecycleOwner) {
            if (it) {
                viewModel.loadCardAndDonorDetailsData(true)
            }
        }
    }
}
