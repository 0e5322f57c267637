package au.gov.welsarix.medicare.fragments;

import au.gov.welsarix.medicare.fragments.terms.FragmentInjector;

import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base for MedicareCardFragment: injects it through FragmentInjector when the fragment
 * attaches. Overrides injectIfNeeded without calling super, so only this injector runs.
 */
public abstract class BaseDetailFragment extends HomeViewModelFragment {
  private boolean injected3 = false;

  @Override
  protected void injectIfNeeded() {
    // The flag is set first, so a second attach returns without injecting again.
    if (!injected3) {
      injected3 = true;
      ((FragmentInjector) generatedComponent()).inject((MedicareCardFragment) UnsafeCasts.unsafeCast(this));
    }
  }
}
