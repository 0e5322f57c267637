/*
 * Static setters that write each dependency straight into an IntroductionActivity's fields. This
 * lets the injection step fill the resource provider, event bus, identity service and main
 * dispatcher one by one, with no constructor arguments.
 */
package au.gov.welsarix.medicare.activities.introduction;

import app.helpers.EventBus;
import app.helpers.ResourceProvider;

import app.identity.IdentityService;

public final class IntroductionActivityFieldInjector {
   public static void setResourceProvider(IntroductionActivity instance, ResourceProvider resourceProvider) {
      instance.resourceProvider = resourceProvider;
   }

   public static void setEventBus(IntroductionActivity instance, EventBus eventBus) {
      instance.eventBus = eventBus;
   }

   public static void setIdentityService(IntroductionActivity instance, IdentityService identityService) {
      instance.identityService = identityService;
   }

   public static void setMainDispatcher(IntroductionActivity instance, kotlinx.coroutines.CoroutineDispatcher mainDispatcher) {
      instance.mainDispatcher = mainDispatcher;
   }
}
