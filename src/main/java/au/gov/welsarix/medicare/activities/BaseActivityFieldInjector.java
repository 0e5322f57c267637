package au.gov.welsarix.medicare.activities;

import qb.d0_2;

/**
 * Each setter writes the field named in its body. All three take d0_2, so swapping the arguments
 * of two setters still compiles.
 */
public final class BaseActivityFieldInjector {

  public static void setViewModelFactory(MedicareDatabaseActivity instance, d0_2 viewModelFactory) {
    instance.defaultDispatcher = viewModelFactory;
  }

  public static void setAppDispatcher(MedicareDatabaseActivity instance, d0_2 viewModelFactory) {
    instance.appDispatcher = viewModelFactory;
  }

  public static void setEventBus(MedicareDatabaseActivity instance, d0_2 viewModelFactory) {
    instance.mainDispatcher = viewModelFactory;
  }
}
