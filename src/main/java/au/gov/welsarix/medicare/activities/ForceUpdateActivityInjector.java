package au.gov.welsarix.medicare.activities;

/**
 * HiltForceUpdateActivity casts its own generatedComponent() result to this type, so that object must implement it.
 */
public interface ForceUpdateActivityInjector {

  void inject(ForceUpdateActivity forceUpdateActivity);
}
