package au.gov.welsarix.medicare.fragments.medicarecommon;

import au.gov.welsarix.medicare.fragments.terms.HiltFragment;
import au.gov.welsarix.medicare.fragments.terms.FragmentInjector;

import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base for LoginFragment: injects it through FragmentInjector when the fragment
 * attaches. Overrides injectIfNeeded without calling super, so only this injector runs.
 */
public abstract class Hilt_LoginFragment extends HiltFragment {
  private boolean injected = false;

  @Override
  protected void injectIfNeeded() {
    // The flag is set first, so a second attach returns without injecting again.
    if (!injected) {
      injected = true;
      ((FragmentInjector) generatedComponent()).inject((LoginFragment) UnsafeCasts.unsafeCast(this));
    }
  }
}
