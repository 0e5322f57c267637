/*
 * Base Application class that owns the app's Hilt component: the component manager builds
 * DaggerAppComponent from an ApplicationContextModule wrapping this Application, and onCreate
 * injects the MedicareApplication fields before the framework's onCreate runs.
 */
package app.component;

import android.app.Application;

import au.gov.welsarix.medicare.MedicareApplication;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltMedicareApplication extends Application implements GeneratedComponentManagerHolder {
  /**
   * The supplier runs when the manager first needs the component, not when this field is
   * initialized.
   */
  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      return DaggerAppComponent.builder().applicationContextModule(new ApplicationContextModule(HiltMedicareApplication.this))
          .build();
    }
  });

  private boolean injected = false;

  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  protected void inject() {
    // The flag makes repeated inject() calls do nothing, so the field setters run once per
    // Application instance.
    if (!injected) {
      injected = true;
      ((ApplicationInjector) generatedComponent()).inject(UnsafeCasts.<MedicareApplication>unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public void onCreate() {
    tracing.ClickTracer.install(this);
    inject();
    super.onCreate();
  }
}
