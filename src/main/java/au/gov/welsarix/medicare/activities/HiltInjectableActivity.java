package au.gov.welsarix.medicare.activities;

import android.content.Context;

import androidx.lifecycle.q0_2;

/**
 * Holds its own component manager, like HiltForceUpdateActivity, but injects through
 * BaseActivityInjector into a MedicareDatabaseActivity.
 */
public abstract class HiltInjectableActivity extends e.c_2 implements u9.c_2 {
  // Forced to be volatile to ensure double-check lock works properly.
  private volatile dagger.hilt.android.internal.managers.a_2 componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  HiltInjectableActivity() {
    super();

    registerInjectionCallback();
  }

  private void registerInjectionCallback() {

    H(new b.b_2() {
      @Override
      public void a(Context context) {
        injectIfNeeded();
      }
    });
  }

  @Override
  public final Object f() {
    return getComponentManager().f();
  }

  /**
   * {@inheritDoc}
   *
   * <p><strong>When sub-classing, make sure to call through to the super method.</strong>
   */
  @Override
  public q0_2.b_2 n() {
    return r9.a_2.a(this, super.n());
  }

  public final dagger.hilt.android.internal.managers.a_2 getComponentManager() {
    // In this double-checked lock, the unlocked read skips the lock after the first creation. The
    // locked re-check ensures only one manager is ever assigned.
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
  protected dagger.hilt.android.internal.managers.a_2 createComponentManager() {
    // Called only from getComponentManager, inside the lock, so an override runs at most once per
    // instance.
    return new dagger.hilt.android.internal.managers.a_2(this);
  }

  protected void injectIfNeeded() {
    // Setting the flag first makes later or nested calls return without injecting again.
    if (!injected) {
      injected = true;
      ((BaseActivityInjector) f())
          .injectBaseActivity((MedicareDatabaseActivity) u9.e_2.a(this));
    }
  }
}
