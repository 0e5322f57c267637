package au.gov.welsarix.medicare.activities;

import android.content.Context;

public abstract class InjectableBaseActivity extends MedicareDatabaseActivity {
  private boolean injected2 = false;

  InjectableBaseActivity() {
    super();

    // Registered from the constructor, so every instance gets the callback. The callback only
    // calls injectIfNeeded.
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
    // The flag is set before injecting, so a repeated call, even one made during injection,
    // returns at once. The flag is a plain field with no locking.
    if (!injected2) {
      injected2 = true;
      u9.c_2 componentManager = (u9.c_2) u9.e_2.a(this);
      ((AppActivityInjector) componentManager.f())
          .injectAppActivity(
              (MedicareBaseActivity) u9.e_2
                  .a(this));
    }
  }
}
