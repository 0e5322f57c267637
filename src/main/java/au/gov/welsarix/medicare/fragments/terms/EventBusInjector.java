/*
 * Copies an EventBus into a TermsBaseFragment's eventBus field from outside that class.
 */
package au.gov.welsarix.medicare.fragments.terms;

import app.helpers.EventBus;

public final class EventBusInjector {

  public static void injectEventBus(TermsBaseFragment fragment, EventBus eventBus) {
    fragment.eventBus = eventBus;
  }
}
