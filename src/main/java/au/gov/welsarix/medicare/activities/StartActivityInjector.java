package au.gov.welsarix.medicare.activities;

/**
 * HiltStartActivity casts the component manager's generatedComponent() result to this type. A missing
 * implementation fails at that cast.
 */
public interface StartActivityInjector {

  void inject(StartActivity startActivity);
}
