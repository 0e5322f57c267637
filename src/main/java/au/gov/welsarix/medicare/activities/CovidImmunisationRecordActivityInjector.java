package au.gov.welsarix.medicare.activities;

/**
 * HiltCovidImmunisationRecordActivity casts generatedComponent() to this type, and the cast throws if it is not
 * implemented.
 */
public interface CovidImmunisationRecordActivityInjector {

  void inject(CovidImmunisationRecordActivity covidImmunisationRecordActivity);
}
