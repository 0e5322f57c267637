package au.gov.welsarix.medicare.fragments.terms

/**
 * Displays the Map Terms Of Use web page
 */
class MapTermsOfUseFragment : TermsBaseFragment() {

    /**
     * TermsBaseFragment.onCreateView loads this asset page from the app's bundled assets.
     */
    override val url: String = "file:///android_asset/map_terms.html"
}
