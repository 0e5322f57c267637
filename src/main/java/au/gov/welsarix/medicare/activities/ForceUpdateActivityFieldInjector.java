package au.gov.welsarix.medicare.activities;

import app.environment.MedicareService;
import app.helpers.ResourceProvider;

import qb.d0_2;

/**
 * The setters write actionViewWrapper, homeRepository and viewModelFactory on ForceUpdateActivity.
 * They only assign, so a null argument is stored as given.
 */
public final class ForceUpdateActivityFieldInjector {

  public static void setResourceProvider(ForceUpdateActivity instance, ResourceProvider resourceProvider) {
    instance.actionViewWrapper = resourceProvider;
  }

  public static void setPreferences(ForceUpdateActivity instance, MedicareService medicareService) {
    instance.homeRepository = medicareService;
  }

  public static void setViewModelFactory(ForceUpdateActivity instance,
      d0_2 viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
