/*
 * Shows the terms text in a web view set up by the base class, with no accept or cancel handling
 * wired, so the screen is only for reading.
 */
package au.gov.welsarix.medicare.fragments.terms

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import au.gov.welsarix.expressplus.medicare.R

/**
 * Displays the terms of use web page
 */
class MoaTermsOfUseReadOnlyFragment : MoaTermsBaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_moa_terms_of_use_readonly, container, false)
        configureWebView(rootView.findViewById<WebView>(R.id.wv_terms))
        return rootView
    }
}
