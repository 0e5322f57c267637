/*
 * Builds StartActivityViewModel instances from a single identity service provider. create and the
 * constructor store the provider, and each get call fetches a value and passes it to newInstance,
 * so every get makes a new view model. newInstance can also be called directly.
 */
package au.gov.welsarix.medicare.viewmodels;

import identity.IdentityService;

import wa.a_2;

public final class StartActivityViewModel_Factory implements a_2 {
  private final a_2<IdentityService> identityServiceProvider;

  public StartActivityViewModel_Factory(a_2<IdentityService> identityServiceProvider) {
    this.identityServiceProvider = identityServiceProvider;
  }

  @Override
  public StartActivityViewModel get() {
    return newInstance(identityServiceProvider.get());
  }

  public static StartActivityViewModel_Factory create(
      a_2<IdentityService> identityServiceProvider) {
    return new StartActivityViewModel_Factory(identityServiceProvider);
  }

  public static StartActivityViewModel newInstance(IdentityService identityService) {
    return new StartActivityViewModel(identityService);
  }
}
