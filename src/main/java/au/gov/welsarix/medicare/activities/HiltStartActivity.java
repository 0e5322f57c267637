package au.gov.welsarix.medicare.activities;

import android.content.Context;

/**
 * Overrides injectIfNeeded without calling super, so StartActivityInjector is the only injection
 * path used here.
 */
public abstract class HiltStartActivity extends MedicareDatabaseActivity {
  private boolean injected5 = false;

  HiltStartActivity() {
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
  protected void injectIfNeeded() {
    // The flag is set first, so a second callback returns without injecting again.
    if (!injected5) {
      injected5 = true;
      u9.c_2 componentManager = (u9.c_2) u9.e_2.a(this);
      ((StartActivityInjector) componentManager.f())
          .injectStartActivity((StartActivity) u9.e_2.a(this));
    }
  }
}
