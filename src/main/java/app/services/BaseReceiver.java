package app.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import au.gov.welsarix.medicare.timeout.TimeoutAlarmReceiver;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base for TimeoutAlarmReceiver: the first onReceive injects the receiver's fields from the
 * application component. Subclasses call super.onReceive before using them.
 */
public abstract class BaseReceiver extends BroadcastReceiver {
  private volatile boolean injected = false;

  private final Object injectedLock = new Object();

  @Override
  public void onReceive(Context context, Intent intent) {
    inject(context);
  }

  protected void inject(Context context) {
    if (!injected) {
      synchronized (injectedLock) {
        if (!injected) {
          ((ReceiverInjector) BroadcastReceiverComponentManager.generatedComponent(context))
              .injectReceiver(UnsafeCasts.<TimeoutAlarmReceiver>unsafeCast(this));
          injected = true;
        }
      }
    }
  }
}
