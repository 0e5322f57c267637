package au.gov.welsarix.medicare.activities;

/**
 * HiltInjectableActivity casts its generatedComponent() result to this type, so that object must implement it.
 */
public interface BaseActivityInjector {

  void inject(MedicareDatabaseActivity baseActivity);
}
