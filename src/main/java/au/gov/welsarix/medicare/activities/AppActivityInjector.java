package au.gov.welsarix.medicare.activities;

/**
 * HiltMedicareBaseActivity casts the component manager's generatedComponent() result to this type, so that object
 * must implement it.
 */
public interface AppActivityInjector {

  void inject(MedicareBaseActivity medicareBaseActivity);
}
