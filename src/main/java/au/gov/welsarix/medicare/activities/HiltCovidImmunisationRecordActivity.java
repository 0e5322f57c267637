package au.gov.welsarix.medicare.activities;

import android.content.Context;

/**
 * Overrides injectIfNeeded without calling super, so only this injector runs for the activity.
 */
public abstract class HiltCovidImmunisationRecordActivity extends MedicareBaseActivity {
  private boolean injected3 = false;

  HiltCovidImmunisationRecordActivity() {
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
    // Set before the injector call, so injection happens at most once per instance even if the
    // callback fires again.
    if (!injected3) {
      injected3 = true;
      u9.c_2 componentManager = (u9.c_2) u9.e_2.a(this);
      ((CovidImmunisationRecordActivityInjector) componentManager.f())
          .injectCovidImmunisationRecordActivity((CovidImmunisationRecordActivity) u9.e_2
              .a(this));
    }
  }
}
