/*
 * Declares one inject overload for each fragment type. A generated component implements it and
 * fills that fragment's fields, and HiltFragment.injectIfNeeded casts its component to this
 * interface to call the TermsBaseFragment overload.
 */
package au.gov.welsarix.medicare.fragments.terms;

import au.gov.welsarix.medicare.fragments.HomeViewModelFragment;
import au.gov.welsarix.medicare.fragments.MedicareCardFragment;
import au.gov.welsarix.medicare.fragments.medicarecommon.AcknowledgementsFragment;
import au.gov.welsarix.medicare.fragments.medicarecommon.CardFragment;
import au.gov.welsarix.medicare.fragments.medicarecommon.LoginFragment;

public interface FragmentInjector {
  void inject(TermsBaseFragment fragment);

  void inject(HomeViewModelFragment fragment);

  void inject(MedicareCardFragment fragment);

  void inject(CardFragment fragment);

  void inject(AcknowledgementsFragment fragment);

  void inject(LoginFragment fragment);
}
