package au.gov.welsarix.medicare.activities.introduction;

/**
 * Implemented by the component that generatedComponent() returns; inject() casts to this type before calling it.
 */
public interface IntroductionActivityInjector {
   void inject(IntroductionActivity activity);
}
