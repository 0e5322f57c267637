package au.gov.welsarix.medicare.activities;

import app.environment.MedicareService;
import app.helpers.ResourceProvider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * The setters write resourceProvider, medicareService and mainDispatcher on ForceUpdateActivity.
 * They only assign, so a null argument is stored as given.
 */
public final class ForceUpdateActivityFieldInjector {

  public static void setResourceProvider(ForceUpdateActivity instance, ResourceProvider resourceProvider) {
    instance.resourceProvider = resourceProvider;
  }

  public static void setMedicareService(ForceUpdateActivity instance, MedicareService medicareService) {
    instance.medicareService = medicareService;
  }

  public static void setMainDispatcher(ForceUpdateActivity instance,
      CoroutineDispatcher dispatcher) {
    instance.mainDispatcher = dispatcher;
  }
}
