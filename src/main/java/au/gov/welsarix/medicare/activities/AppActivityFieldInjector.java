/*
 * Static setters that store an ActionTracker in analyticsService and an EventBus in eventBus on a
 * MedicareBaseActivity, each only assigning the given reference.
 */
package au.gov.welsarix.medicare.activities;

import app.action.ActionTracker;
import app.helpers.EventBus;

public final class AppActivityFieldInjector {

  public static void setAnalyticsService(MedicareBaseActivity instance, ActionTracker actionTracker) {
    instance.analyticsService = actionTracker;
  }

  public static void setEventBus(MedicareBaseActivity instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }
}
