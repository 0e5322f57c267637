/*
 * Holds two nested helpers for CovidRecordViewModel. BindsModule declares binding it as a
 * ViewModel, and KeyModule returns its fully qualified class name as a string key.
 */
package au.gov.welsarix.medicare.viewmodels;

import androidx.lifecycle.ViewModel;

public final class CovidRecordViewModel_HiltModules {
  private CovidRecordViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(CovidRecordViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      return "au.gov.welsarix.medicare.viewmodels.CovidRecordViewModel";
    }
  }
}
