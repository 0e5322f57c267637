/*
 * Supplies the closing page of the onboarding pager by inflating fragment_onboarding_final without
 * attaching it to the container; it holds no state, listeners or arguments of its own.
 */
package onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import au.gov.welsarix.expressplus.medicare.R

/**
 * The last page of the onboarding pager in OnBoardingFragment.
 */
class OnboardingFinalFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_onboarding_final, container, false)
}
