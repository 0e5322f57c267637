/*
 * Shows the terms text in a web view and offers accept and cancel buttons whose clicks go to the
 * shared view model. onCreateView inflates the layout, hands the web view to the base class setup,
 * and then wires the buttons. The fragment itself keeps no state; the view model decides what each
 * choice leads to.
 */
package au.gov.welsarix.medicare.fragments.terms

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.os.Bundle
import au.gov.welsarix.expressplus.medicare.R
import au.gov.welsarix.medicare.activities.MedicareActivity
import app.repository.OfflineRepository
import tracing.ClickTracer

/**
 * Displays the terms of use to the user, and requires them to agree before continuing.
 */
class MoaTermsOfUseFragment : MoaTermsBaseFragment() {

    /**
     * This is null when the host activity is not a MedicareActivity or has no repository, and the
     * null is passed on to agreeToTermsOfUse unchanged.
     */
    private val activityRepository: OfflineRepository?
        get() = (activity as? MedicareActivity)?.repository

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_moa_terms_of_use, container, false)
        val webView = rootView.findViewById<WebView>(R.id.wv_terms)
        configureWebView(webView)
        bindButtons(rootView)
        return rootView
    }

    private fun bindButtons(rootView: View) {
        val acceptBtn = rootView.findViewById<Button>(R.id.btn_accept)
        val cancelBtn = rootView.findViewById<Button>(R.id.btn_cancel)

        // The try/finally pairs every onClickEnter with an onClickExit, even when the click
        // handler throws.
        acceptBtn.setOnClickListener { v -> ClickTracer.onClickEnter(v); try { acceptTerms() } finally { ClickTracer.onClickExit() } }
        cancelBtn.setOnClickListener { v -> ClickTracer.onClickEnter(v); try { cancelTerms() } finally { ClickTracer.onClickExit() } }
    }

    private fun acceptTerms() {
        viewModel.agreeToTermsOfUse(requireContext(), activityRepository)
    }

    private fun cancelTerms() {
        viewModel.cancelOnTermsOfUse()
    }
}
