/*
 * Injects a CovidImmunisationRecordActivity at most once, when its context becomes available. The
 * constructor registers a listener that calls injectIfNeeded, which casts this to a component
 * manager and casts the component to CovidImmunisationRecordActivityInjector. It then passes this
 * to inject.
 */
package au.gov.welsarix.medicare.activities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltCovidImmunisationRecordActivity extends MedicareBaseActivity {
  private boolean injected = false;

  HiltCovidImmunisationRecordActivity() {
    super();

    registerInjectionCallback();
  }

  private void registerInjectionCallback() {

    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectIfNeeded();
      }
    });
  }

  @Override
  protected void injectIfNeeded() {
    if (!injected) {
      // The flag is set before inject, so an exception from inject leaves it true and no retry
      // happens.
      injected = true;
      GeneratedComponentManager<?> componentManager = (GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this);
      ((CovidImmunisationRecordActivityInjector) componentManager.generatedComponent())
          .inject((CovidImmunisationRecordActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
