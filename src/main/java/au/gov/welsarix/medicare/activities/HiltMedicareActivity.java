package au.gov.welsarix.medicare.activities;

import android.content.Context;

/**
 * Overrides injectIfNeeded without calling super, so the MedicareActivity injector replaces any
 * inherited injection.
 */
public abstract class HiltMedicareActivity extends MedicareBaseActivity {
  private boolean injected4 = false;

  HiltMedicareActivity() {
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
    // The flag is set before injecting, so repeated callbacks inject at most once.
    if (!injected4) {
      injected4 = true;
      u9.c_2 componentManager = (u9.c_2) u9.e_2.a(this);
      ((MedicareActivityInjector) componentManager.f())
          .injectMedicareActivity((MedicareActivity) u9.e_2.a(this));
    }
  }
}
