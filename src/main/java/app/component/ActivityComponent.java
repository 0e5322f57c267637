package app.component;

import au.gov.welsarix.medicare.activities.AppActivityInjector;
import au.gov.welsarix.medicare.activities.BaseActivityInjector;
import au.gov.welsarix.medicare.activities.CovidImmunisationRecordActivityInjector;
import au.gov.welsarix.medicare.activities.ForceUpdateActivityInjector;
import au.gov.welsarix.medicare.activities.MedicareActivityInjector;
import au.gov.welsarix.medicare.activities.StartActivityInjector;
import au.gov.welsarix.medicare.activities.introduction.IntroductionActivityInjector;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponent;

/**
 * One per activity: injects the activity and builds its fragments' components and view models.
 */
public abstract class ActivityComponent implements dagger.hilt.android.components.ActivityComponent,
    DefaultViewModelFactories.ActivityEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint,
    BaseActivityInjector, AppActivityInjector, MedicareActivityInjector, StartActivityInjector,
    CovidImmunisationRecordActivityInjector, ForceUpdateActivityInjector, IntroductionActivityInjector,
    GeneratedComponent {
}
