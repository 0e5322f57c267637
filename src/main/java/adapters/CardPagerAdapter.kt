package adapters

import android.util.Log

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import au.gov.welsarix.expressplus.medicare.R
import au.gov.welsarix.medicare.fragments.DonorDetailsFragment
import au.gov.welsarix.medicare.fragments.HomeViewModelFragment
import au.gov.welsarix.medicare.fragments.MedicareCardFragment
import au.gov.welsarix.medicare.models.cards.CardDetails
import au.gov.welsarix.medicare.models.cards.DonorDetails

class CardPagerAdapter(fragment: Fragment, medicareCardDetails: CardDetails?, donorCardDetails: DonorDetails?) : FragmentStateAdapter(fragment) {
    private val cardPageCount = cardPages(medicareCardDetails?.memberList?.size ?: 0)

    private val donorDetails = donorCardDetails

    // Sanitising the pager in case we have medicare card details but no donor card details.
    private val pageCount = if (donorDetails?.donorID?.isNotEmpty() ?: false) cardPageCount + 1 else cardPageCount

    private fun cardPages(childrenCount: Int): Int {
        // Rounds up at five members per page. For example, 7 members give 2 pages, 10 give 2 and 0
        // give 0.
        var cardPageCount = childrenCount / 5
        if (childrenCount % 5 != 0)
            cardPageCount++
        return cardPageCount
    }

    fun getTitleRes(position: Int): Int {
        // Medicare pages come first, followed by at most one donor page.
        return if (position < cardPageCount) {
            R.string.title_medicare_card
        } else {
            R.string.title_organ_donor_card
        }
    }

    override fun getItemCount(): Int = pageCount

    override fun createFragment(position: Int): Fragment {
        // The pager may ask for any page first, and asks again only for a page whose fragment it
        // has removed, so each call makes a new fragment.
        val fragment: HomeViewModelFragment = if (position < cardPageCount) {
            // Each page starts at member index position * 5, so page 1 starts at index 5.
            MedicareCardFragment.newInstance(position * 5)
        } else {
            if (donorDetails != null)
                DonorDetailsFragment.newInstance(donorDetails)
            else {
                Log.e(TAG, "We should not never get here.")
                // Fallback so that a fragment is always returned.
                MedicareCardFragment.newInstance(0)
            }
        }

        return fragment
    }

    companion object {
        private val TAG = CardPagerAdapter::class.java.simpleName
    }
}
