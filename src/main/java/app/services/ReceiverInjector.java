package app.services;

import au.gov.welsarix.medicare.timeout.TimeoutAlarmReceiver;

/**
 * BaseReceiver casts the application component to this type, so the component must implement it.
 */
public interface ReceiverInjector {
  void injectReceiver(TimeoutAlarmReceiver timeoutAlarmReceiver);
}
