package au.gov.welsarix.medicare.activities;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;


/**
 * Unlike the subclasses of MedicareBaseActivity, this class holds its own component manager. generatedComponent()
 * delegates to that manager, and injection casts the result.
 */
public abstract class HiltForceUpdateActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
  // Forced to be volatile to ensure double-check lock works properly.
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  HiltForceUpdateActivity() {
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
    // In this double-checked lock, the first read avoids locking once the manager exists. The
    // second read, inside the lock, stops two racing threads from each creating a manager.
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
    // Subclasses may override this to supply another manager. getComponentManager calls it at most
    // once per instance.
    return new ActivityComponentManager(this);
  }

  protected void injectIfNeeded() {
    // The flag is set before the call, so a repeated or nested call skips injection.
    if (!injected) {
      injected = true;
      ((ForceUpdateActivityInjector) generatedComponent())
          .inject((ForceUpdateActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
