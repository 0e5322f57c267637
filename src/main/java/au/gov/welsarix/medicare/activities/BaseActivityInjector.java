package au.gov.welsarix.medicare.activities;

/**
 * HiltMedicareDatabaseActivity casts its generatedComponent() result to this type, so that object must implement it.
 */
public interface BaseActivityInjector {

  void inject(MedicareDatabaseActivity baseActivity);
}
