/*
 * Static setters that each write one of TimeoutAlarmReceiver's fields, the event bus or the
 * timeout service, straight onto the given instance.
 */
package app.timeout;

import app.helpers.EventBus;

import au.gov.welsarix.medicare.timeout.TimeoutAlarmReceiver;

/**
 * Assigns the receiver's injected fields directly.
 */
public final class TimeoutReceiverFieldInjector {

  public static void setEventBus(TimeoutAlarmReceiver instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }

  public static void setTimeoutService(TimeoutAlarmReceiver instance, TimeoutService timeoutService) {
    instance.timeoutService = timeoutService;
  }
}
