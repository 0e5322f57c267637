/*
 * Owns a lazily created component manager and uses it to inject a MedicareDatabaseActivity once,
 * when a context first becomes available. The constructor registers the listener, and
 * injectIfNeeded reaches the component through generatedComponent, which builds the manager on
 * first use. The default ViewModel factory is wrapped through the same setup.
 */
package au.gov.welsarix.medicare.activities;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;


public abstract class HiltMedicareDatabaseActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
  // Forced to be volatile to ensure double-check lock works properly.
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  HiltMedicareDatabaseActivity() {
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
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  /**
   * {@inheritDoc}
   *
   * <p><strong>When sub-classing, make sure to call through to the super method.</strong>
   */
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public final ActivityComponentManager getComponentManager() {
    // The unlocked read skips the lock once the manager exists. The second read inside the lock
    // stops two threads from each creating one.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates a new component manager. *
   */
  protected ActivityComponentManager createComponentManager() {
    // Subclasses may override this to supply another manager; getComponentManager calls it at most
    // once per instance.
    return new ActivityComponentManager(this);
  }

  protected void injectIfNeeded() {
    if (!injected) {
      // The flag is set before inject runs, so a failing inject is not retried by a later call.
      injected = true;
      ((BaseActivityInjector) generatedComponent())
          .inject((MedicareDatabaseActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
