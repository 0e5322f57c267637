/*
 * Injects a MedicareBaseActivity at most once, when its context becomes available, by calling
 * AppActivityInjector.inject on the component of the manager behind this. It overrides
 * injectIfNeeded from MedicareDatabaseActivity without calling super.
 */
package au.gov.welsarix.medicare.activities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltMedicareBaseActivity extends MedicareDatabaseActivity {
  private boolean injected = false;

  HiltMedicareBaseActivity() {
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
      // The plain boolean makes repeated listener calls on the same instance do nothing after the
      // first.
      injected = true;
      GeneratedComponentManager<?> componentManager = (GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this);
      ((AppActivityInjector) componentManager.generatedComponent())
          .inject(
              (MedicareBaseActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
