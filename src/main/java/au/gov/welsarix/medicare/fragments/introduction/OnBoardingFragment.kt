/*
 * Shows a two-page onboarding pager with Previous and Next buttons and a dot indicator. onAttach
 * checks the host first. onCreateView then builds the pager, wires both buttons to move one page,
 * and registers a page callback that keeps the buttons in step with the current page. The final
 * Next hands control back to the activity. onDestroyView shows the support action bar again.
 */
package au.gov.welsarix.medicare.fragments.introduction

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import au.gov.welsarix.expressplus.medicare.R
import au.gov.welsarix.medicare.activities.introduction.IntroductionActions
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import onboarding.OnboardingFinalFragment
import onboarding.OnboardingIntroFragment

/**
 * Two-page onboarding pager. The host activity must implement IntroductionActions, because Next on
 * the last page casts the activity to it.
 */
class OnBoardingFragment : Fragment() {
    companion object

    /**
     * These are set in onCreateView; reading them before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewPager: ViewPager2
    private lateinit var previousButton: Button
    private lateinit var nextButton: Button

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.fragment_on_boarding, container, false)

        viewPager = rootView.findViewById<ViewPager2>(R.id.pager).apply {
            adapter = PageAdapter(this@OnBoardingFragment)
        }

        val tabLayout = rootView.findViewById<TabLayout>(R.id.dots_indicator)

        previousButton = rootView.findViewById<Button>(R.id.btn_previous).apply {
            setOnClickListener {
                // The guard stops the index from going below 0.
                if (viewPager.currentItem > 0) {
                    viewPager.currentItem = viewPager.currentItem - 1
                }
            }
        }

        nextButton = rootView.findViewById<Button>(R.id.btn_next)

        nextButton.setOnClickListener {
            // Index 1 is the last page because PageAdapter reports two items: Next on page 0 moves
            // to 1, and Next on page 1 calls onContinue.
            if (viewPager.currentItem < 1) {
                viewPager.currentItem = viewPager.currentItem + 1
            } else {
                (activity as IntroductionActions).onContinue()
            }
        }

        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Page 0 hides Previous, and page 1 relabels Next as finish.
                previousButton.visibility = if (position == 0) View.GONE else View.VISIBLE
                nextButton.text = getString(if (position == 1) R.string.finish else R.string.next)
            }
        })

        // The empty configure lambda gives the tabs no text or icon, so the TabLayout acts only as
        // a position indicator; attach() keeps the tab selection in step with the pager.
        TabLayoutMediator(tabLayout, viewPager) { _, _ ->
        }.attach()

        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        (requireActivity() as? AppCompatActivity)?.supportActionBar?.show()
    }

    private inner class PageAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
        override fun getItemCount(): Int = 2
        /**
         * Position 0 gives the intro page, and any other position gives the final page.
         */
        override fun createFragment(position: Int): Fragment = if (position < 1) {
            OnboardingIntroFragment()
        } else {
            OnboardingFinalFragment()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Checking at attach time makes a wrong host fail as soon as the fragment is added, not
        // when the last Next is tapped.
        if (context !is IntroductionActions) {
            throw RuntimeException("OnBoardingFragment was attached to an Activity that does not implement IntroductionActions")
        }
    }
}
