package au.gov.welsarix.medicare.fragments;

import app.helpers.EventBus;

import au.gov.welsarix.medicare.fragments.medicarecommon.BaseMedicareFragment;

/**
 * Assigns the event bus of the fragments that show the signed-in screens.
 */
public final class FragmentFieldInjector {

  public static void setEventBus(HomeViewModelFragment instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }

  public static void setEventBus(BaseMedicareFragment instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }
}
