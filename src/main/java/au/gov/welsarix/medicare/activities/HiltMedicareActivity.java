/*
 * Injects a MedicareActivity at most once, when its context becomes available. The listener
 * registered in the constructor calls injectIfNeeded, which asks the component manager behind this
 * for its component and hands this to MedicareActivityInjector.inject.
 */
package au.gov.welsarix.medicare.activities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltMedicareActivity extends MedicareBaseActivity {
  private boolean injected = false;

  HiltMedicareActivity() {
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
      injected = true;
      // This must implement GeneratedComponentManager at run time; otherwise the cast fails with
      // ClassCastException.
      GeneratedComponentManager<?> componentManager = (GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this);
      ((MedicareActivityInjector) componentManager.generatedComponent())
          .inject((MedicareActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
