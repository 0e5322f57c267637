/*
 * Holds two nested helpers for StartActivityViewModel. BindsModule declares binding it as a
 * ViewModel, and KeyModule returns its fully qualified class name as a string key.
 */
package au.gov.welsarix.medicare.viewmodels;

import androidx.lifecycle.ViewModel;

public final class StartActivityViewModel_HiltModules {
  private StartActivityViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(StartActivityViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      return "au.gov.welsarix.medicare.viewmodels.StartActivityViewModel";
    }
  }
}
