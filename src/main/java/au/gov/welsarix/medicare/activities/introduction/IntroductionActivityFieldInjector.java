package au.gov.welsarix.medicare.activities.introduction;

import app.helpers.EventBus;
import app.helpers.ResourceProvider;

import app.identity.IdentityService;

/**
 * Static setters write IntroductionActivity fields directly, so those fields must stay visible
 * from this package or these assignments stop compiling.
 */
public final class IntroductionActivityFieldInjector {
   public static void setSettingsStore(IntroductionActivity instance, ResourceProvider settingsStore) {
      instance.resourceProvider = settingsStore;
   }

   public static void setPreferences(IntroductionActivity instance, EventBus preferences) {
      instance.eventBus = preferences;
   }

   public static void setRepository(IntroductionActivity instance, IdentityService repository) {
      instance.identityService = repository;
   }

   public static void setNavigator(IntroductionActivity instance, kotlinx.coroutines.CoroutineDispatcher navigator) {
      instance.mainDispatcher = navigator;
   }
}
