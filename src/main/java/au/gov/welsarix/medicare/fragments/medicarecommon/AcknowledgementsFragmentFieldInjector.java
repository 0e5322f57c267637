/*
 * A static setter that writes the event bus straight into an AcknowledgementsFragment's eventBus
 * field.
 */
package au.gov.welsarix.medicare.fragments.medicarecommon;

import app.helpers.EventBus;

public final class AcknowledgementsFragmentFieldInjector {

  public static void setEventBus(AcknowledgementsFragment instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }
}
