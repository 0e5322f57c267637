package au.gov.welsarix.medicare.activities;

import android.content.Context;

import androidx.lifecycle.q0_2;

/**
 * Unlike the subclasses of MedicareBaseActivity, this class holds its own component manager. f()
 * delegates to that manager, and injection casts the result.
 */
public abstract class HiltForceUpdateActivity extends e.c_2 implements u9.c_2 {
  // Forced to be volatile to ensure double-check lock works properly.
  private volatile dagger.hilt.android.internal.managers.a_2 componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  HiltForceUpdateActivity() {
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
  protected dagger.hilt.android.internal.managers.a_2 createComponentManager() {
    // Subclasses may override this to supply another manager. getComponentManager calls it at most
    // once per instance.
    return new dagger.hilt.android.internal.managers.a_2(this);
  }

  protected void injectIfNeeded() {
    // The flag is set before the call, so a repeated or nested call skips injection.
    if (!injected) {
      injected = true;
      ((ForceUpdateActivityInjector) f())
          .injectForceUpdateActivity((ForceUpdateActivity) u9.e_2.a(this));
    }
  }
}
