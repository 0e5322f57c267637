package au.gov.welsarix.medicare.fragments.terms;

public interface FragmentInjector {
  /**
   * Receives the fragment to fill in; HiltFragment makes this call at most once per instance.
   */
  void inject(TermsBaseFragment unsafeCastedFragment);
}
