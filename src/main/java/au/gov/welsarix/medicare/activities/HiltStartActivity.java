/*
 * Injects a StartActivity at most once, when its context becomes available. The constructor's
 * listener calls injectIfNeeded, which casts this to a component manager and passes this to
 * StartActivityInjector.inject on its component.
 */
package au.gov.welsarix.medicare.activities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltStartActivity extends MedicareDatabaseActivity {
  private boolean injected = false;

  HiltStartActivity() {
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
      // This must be a StartActivity at run time; otherwise the cast in the inject call throws
      // ClassCastException.
      GeneratedComponentManager<?> componentManager = (GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this);
      ((StartActivityInjector) componentManager.generatedComponent())
          .inject((StartActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
