package au.gov.welsarix.medicare.activities;

/**
 * HiltMedicareActivity casts the component manager's generatedComponent() result to this type. That cast throws if
 * it is not implemented.
 */
public interface MedicareActivityInjector {

  void inject(MedicareActivity medicareActivity);
}
