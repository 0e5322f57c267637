/*
 * Builds the app's Hilt dependency graph as a tree of components: AppComponentImpl at the root, an
 * activity-retained component under it, and activity, fragment and view model components below
 * that. Builder takes the application context module, and each child builder receives its parents,
 * so every child reaches the same AppComponentImpl and its cached instances. Each component
 * resolves bindings through a SwitchingProvider that maps an integer id to one construction
 * expression; every root-level provider is wrapped in DoubleCheck, so each object is built on its
 * first get() and reused afterwards. Activities and fragments are filled through field-injector
 * setter calls, while view models are constructed on demand from the map in getHiltViewModelMap.
 * Nothing is built until a provider is first asked, so objects are created in order of first use
 * rather than declaration order.
 */
package app.component;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import au.gov.welsarix.medicare.MedicareApplication;
import au.gov.welsarix.medicare.activities.AppActivityFieldInjector;
import au.gov.welsarix.medicare.activities.CovidImmunisationRecordActivity;
import au.gov.welsarix.medicare.activities.ForceUpdateActivity;
import au.gov.welsarix.medicare.activities.ForceUpdateActivityFieldInjector;
import au.gov.welsarix.medicare.activities.MedicareActivity;
import au.gov.welsarix.medicare.activities.MedicareActivityFieldInjector;
import au.gov.welsarix.medicare.activities.MedicareBaseActivity;
import au.gov.welsarix.medicare.activities.MedicareDatabaseActivity;
import au.gov.welsarix.medicare.activities.StartActivity;
import au.gov.welsarix.medicare.activities.StartActivityFieldInjector;
import au.gov.welsarix.medicare.activities.BaseActivityFieldInjector;
import au.gov.welsarix.medicare.activities.introduction.IntroductionActivity;
import au.gov.welsarix.medicare.activities.introduction.IntroductionActivityFieldInjector;
import au.gov.welsarix.medicare.fragments.FragmentFieldInjector;
import au.gov.welsarix.medicare.fragments.HomeViewModelFragment;
import au.gov.welsarix.medicare.fragments.MedicareCardFragment;
import au.gov.welsarix.medicare.fragments.medicarecommon.AcknowledgementsFragment;
import au.gov.welsarix.medicare.fragments.medicarecommon.AcknowledgementsFragmentFieldInjector;
import au.gov.welsarix.medicare.fragments.medicarecommon.CardFragment;
import au.gov.welsarix.medicare.fragments.medicarecommon.LoginFragment;
import au.gov.welsarix.medicare.fragments.medicarecommon.LoginFragmentFieldInjector;
import au.gov.welsarix.medicare.fragments.terms.EventBusInjector;
import au.gov.welsarix.medicare.fragments.terms.TermsBaseFragment;
import au.gov.welsarix.medicare.timeout.TimeoutAlarmReceiver;
import au.gov.welsarix.medicare.viewmodels.CardsViewModel;
import au.gov.welsarix.medicare.viewmodels.CardsViewModel_HiltModules;
import au.gov.welsarix.medicare.viewmodels.CovidRecordViewModel;
import au.gov.welsarix.medicare.viewmodels.CovidRecordViewModel_HiltModules;
import au.gov.welsarix.medicare.viewmodels.HelpViewModel;
import au.gov.welsarix.medicare.viewmodels.HelpViewModel_HiltModules;
import au.gov.welsarix.medicare.viewmodels.HomeViewModel;
import au.gov.welsarix.medicare.viewmodels.HomeViewModel_HiltModules;
import au.gov.welsarix.medicare.viewmodels.StartActivityViewModel;
import au.gov.welsarix.medicare.viewmodels.StartActivityViewModel_HiltModules;
import au.gov.welsarix.medicare.webview.MedicareWebViewBean;

import app.access.MedicareAccessService;
import app.action.ActionTracker;
import app.auth.MyGovOauthClient;
import cards.CardSource;
import app.cir.CirService;
import app.medicarecard.MedicareCardService;
import app.cookie.MedicareCookieJar;
import app.helpers.EventBus;
import app.helpers.ResourceProvider;
import app.identity.IdentityService;
import v2.KeepAliveService;
import app.keystore.SecureStorage;
import app.menu.MenuDataService;
import app.http.HttpsClient;
import app.covid.CovidRecordRepository;
import app.environment.EnvironmentConfig;
import app.data.remote.PublicMessagesApi;
import app.data.remote.HomeService;
import app.environment.MedicareService;
import app.tasks.TaskService;
import app.timeout.TimeoutReceiverFieldInjector;
import app.timeout.TimeoutService;

import app.di.AnalyticsModule;
import app.di.CryptoModule;
import app.di.DispatcherModule;
import app.di.EventBusModule;
import app.di.HttpClientModule;
import app.di.OkHttpModule;
import app.di.RepositoryModule;
import app.di.RetrofitModule;
import app.di.ServiceModule;
import app.di.SessionModule;
import app.di.WebViewModule;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class DaggerAppComponent {
  /**
   * Each call returns a fresh Builder, so two separate builds produce two independent graphs, each
   * with its own set of cached singletons.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects the modules needed by AppComponentImpl; applicationContextModule must be supplied by
   * the caller, while serviceModule is filled in by build() when absent.
   */
  public static final class Builder {
    private ApplicationContextModule applicationContextModule;

    /**
     * Only assigned inside build(), so each build() here ends up creating its own ServiceModule
     * instance.
     */
    private ServiceModule serviceModule;

    private Builder() {
    }

    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      // checkNotNull throws NullPointerException immediately on a null argument, so the mistake
      // surfaces at the call rather than later in build().
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    public AppComponent build() {
      // Throws IllegalStateException when applicationContextModule(...) was never called; there is
      // no default because this module carries the Application context that several bindings read.
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      if (serviceModule == null) {
        this.serviceModule = new ServiceModule();
      }
      // The AppComponentImpl constructor runs initialize() before returning, so every provider
      // field is assigned before any caller can request an instance.
      return new AppComponentImpl(applicationContextModule, serviceModule);
    }
  }

  /**
   * Each build() creates a new ActivityRetainedComponentImpl with its own cached
   * ActivityRetainedLifecycle, while all of them share the root's singletons.
   */
  private static final class ActivityRetainedCBuilder implements ActivityRetainedComponentBuilder {
    private final AppComponentImpl appComponentImpl;

    private ActivityRetainedCBuilder(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public ActivityRetainedComponent build() {
      return new ActivityRetainedComponentImpl(appComponentImpl);
    }
  }

  /**
   * Requires an Activity before build(); the resulting component reads every dependency it injects
   * from the root component rather than from per-activity providers.
   */
  private static final class ActivityCBuilder implements ActivityComponentBuilder {
    private final AppComponentImpl appComponentImpl;

    private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    private Activity activity;

    private ActivityCBuilder(AppComponentImpl appComponentImpl,
        ActivityRetainedComponentImpl activityRetainedComponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      // Returns this for chaining; calling activity(...) twice keeps only the last value.
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public ActivityComponent build() {
      // Fails with IllegalStateException if activity(...) was not called first, so the required
      // call order is activity(...) then build().
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityComponentImpl(appComponentImpl, activityRetainedComponentImpl, activity);
    }
  }

  /**
   * Carries all three ancestor components so the fragment component can delegate view model
   * factory lookups to its own activity component.
   */
  private static final class FragmentCBuilder implements FragmentComponentBuilder {
    private final AppComponentImpl appComponentImpl;

    private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    private final ActivityComponentImpl activityComponentImpl;

    private Fragment fragment;

    private FragmentCBuilder(AppComponentImpl appComponentImpl,
        ActivityRetainedComponentImpl activityRetainedComponentImpl,
        ActivityComponentImpl activityComponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;
      this.activityComponentImpl = activityComponentImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public FragmentComponent build() {
      // Same rule as the activity builder: fragment(...) must be set before build(), or
      // IllegalStateException is thrown.
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentComponentImpl(appComponentImpl, activityRetainedComponentImpl, activityComponentImpl, fragment);
    }
  }

  /**
   * An instance is created in ActivityComponentImpl.getHiltInternalFactoryFactory and handed to
   * the Hilt view model factory, which sets the handle and lifecycle before calling build().
   */
  private static final class ViewModelCBuilder implements ViewModelComponentBuilder {
    private final AppComponentImpl appComponentImpl;

    private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    private ViewModelCBuilder(AppComponentImpl appComponentImpl,
        ActivityRetainedComponentImpl activityRetainedComponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle savedStateHandle) {
      this.savedStateHandle = Preconditions.checkNotNull(savedStateHandle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(
        ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public ViewModelComponent build() {
      // The two checks run in this order, so when both values are missing the error names
      // SavedStateHandle.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new ViewModelComponentImpl(appComponentImpl, activityRetainedComponentImpl, savedStateHandle, viewModelLifecycle);
    }
  }

  /**
   * Serves view model creation; its five providers are plain SwitchingProviders without
   * DoubleCheck, so each get() constructs a new view model instance instead of returning a cached
   * one.
   */
  private static final class ViewModelComponentImpl extends ViewModelComponent {
    private final AppComponentImpl appComponentImpl;

    private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    /**
     * Field initializers run before the constructor body, so initialize() already has a non-null
     * self reference to pass into each SwitchingProvider.
     */
    private final ViewModelComponentImpl viewModelComponentImpl = this;

    private Provider<CardsViewModel> cardsViewModelProvider;

    private Provider<CovidRecordViewModel> covidRecordViewModelProvider;

    private Provider<HelpViewModel> helpViewModelProvider;

    private Provider<HomeViewModel> homeViewModelProvider;

    private Provider<StartActivityViewModel> startActivityViewModelProvider;

    private ViewModelComponentImpl(AppComponentImpl appComponentImpl,
        ActivityRetainedComponentImpl activityRetainedComponentImpl,
        SavedStateHandle savedStateHandleParam,
        ViewModelLifecycle viewModelLifecycleParam) {
      this.appComponentImpl = appComponentImpl;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;

      initialize(savedStateHandleParam, viewModelLifecycleParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      // Ids 0 to 4 here must match the case labels in SwitchingProvider.get(); a mismatch would
      // build the wrong class behind the unchecked cast and fail only when the caller uses the
      // result.
      this.cardsViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 0);
      this.covidRecordViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 1);
      this.helpViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 2);
      this.homeViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 3);
      this.startActivityViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 4);
    }

    @Override
    public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
      // Keys are fully qualified class names; ImmutableMap.of throws IllegalArgumentException on a
      // duplicate key, so each view model may appear once. The raw Provider casts let the typed
      // providers stand in for Provider<ViewModel>.
      return ImmutableMap.<String, Provider<ViewModel>>of("au.gov.welsarix.medicare.viewmodels.CardsViewModel", ((Provider) cardsViewModelProvider), "au.gov.welsarix.medicare.viewmodels.CovidRecordViewModel", ((Provider) covidRecordViewModelProvider), "au.gov.welsarix.medicare.viewmodels.HelpViewModel", ((Provider) helpViewModelProvider), "au.gov.welsarix.medicare.viewmodels.HomeViewModel", ((Provider) homeViewModelProvider), "au.gov.welsarix.medicare.viewmodels.StartActivityViewModel", ((Provider) startActivityViewModelProvider));
    }

    /**
     * One class stands in for five providers: id selects the constructor call, and dependencies
     * are fetched from appComponentImpl at get() time, not when the provider is created.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final AppComponentImpl appComponentImpl;

      private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

      private final ViewModelComponentImpl viewModelComponentImpl;

      /**
       * Fixed at construction; any value outside 0 to 4 reaches the default branch and throws
       * AssertionError.
       */
      private final int id;

      SwitchingProvider(AppComponentImpl appComponentImpl,
          ActivityRetainedComponentImpl activityRetainedComponentImpl,
          ViewModelComponentImpl viewModelComponentImpl, int id) {
        this.appComponentImpl = appComponentImpl;
        this.activityRetainedComponentImpl = activityRetainedComponentImpl;
        this.viewModelComponentImpl = viewModelComponentImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Example: id 0 asks cardSourceProvider (20), which on first use builds
        // MedicareCardService (21) through retrofit(); that in turn builds EnvironmentConfig,
        // PublicMessagesApi, HttpsClient, the cookie jar and the web view bean. A second
        // CardsViewModel reuses all of those cached objects and only runs its own constructor
        // again.
        switch (id) {
          case 0: // au.gov.welsarix.medicare.viewmodels.CardsViewModel 
          return (T) new CardsViewModel(appComponentImpl.cardSourceProvider.get(), appComponentImpl.eventBusProvider.get(), appComponentImpl.ioDispatcherProvider.get());

          case 1: // au.gov.welsarix.medicare.viewmodels.CovidRecordViewModel 
          // The Context is read from the module on every call rather than through a cached
          // provider; the repository and io dispatcher are the shared root instances.
          return (T) new CovidRecordViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.applicationContextModule), appComponentImpl.covidRecordRepositoryProvider.get(), appComponentImpl.ioDispatcherProvider.get());

          case 2: // au.gov.welsarix.medicare.viewmodels.HelpViewModel 
          // Needs no dependencies, so this case touches no root-level provider and triggers no
          // other construction.
          return (T) new HelpViewModel();

          case 3: // au.gov.welsarix.medicare.viewmodels.HomeViewModel 
          // Eight arguments; the three dispatcher arguments share the CoroutineDispatcher type, so
          // only their position distinguishes main (5), default (6) and io (3), and swapping two
          // of them would still compile.
          return (T) new HomeViewModel(appComponentImpl.medicareServiceProvider.get(), appComponentImpl.eventBusProvider.get(), appComponentImpl.webViewBeanProvider.get(), appComponentImpl.actionTrackerProvider.get(), appComponentImpl.covidRecordRepositoryProvider.get(), appComponentImpl.mainDispatcherProvider.get(), appComponentImpl.defaultDispatcherProvider.get(), appComponentImpl.ioDispatcherProvider.get());

          case 4: // au.gov.welsarix.medicare.viewmodels.StartActivityViewModel 
          // Uses the shared IdentityService (15), so the first StartActivityViewModel also causes
          // SecureStorage (16) to be built.
          return (T) new StartActivityViewModel(appComponentImpl.identityServiceProvider.get());

          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Sits between the root and activity components: it hands out activity builders bound to itself
   * and keeps one ActivityRetainedLifecycle for its whole life.
   */
  private static final class ActivityRetainedComponentImpl extends ActivityRetainedComponent {
    private final AppComponentImpl appComponentImpl;

    private final ActivityRetainedComponentImpl activityRetainedComponentImpl = this;

    private Provider<ActivityRetainedLifecycle> activityRetainedProvider;

    private ActivityRetainedComponentImpl(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;

      initialize();

    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      // DoubleCheck keeps the first result, so getActivityRetainedLifecycle() returns the same lifecycle
      // object for as long as this retained component lives.
      this.activityRetainedProvider = DoubleCheck.provider(new SwitchingProvider<>(appComponentImpl, activityRetainedComponentImpl, 0));
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // Each call returns a new builder bound to this retained component, so every activity
      // component built from it refers back to the same retained instance.
      return new ActivityCBuilder(appComponentImpl, activityRetainedComponentImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return activityRetainedProvider.get();
    }

    /**
     * Handles only id 0, whose lifecycle comes from a Hilt static factory that takes no arguments;
     * any other id throws AssertionError.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final AppComponentImpl appComponentImpl;

      private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

      private final int id;

      SwitchingProvider(AppComponentImpl appComponentImpl,
          ActivityRetainedComponentImpl activityRetainedComponentImpl, int id) {
        this.appComponentImpl = appComponentImpl;
        this.activityRetainedComponentImpl = activityRetainedComponentImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle 
          return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Injects fragments by calling field-injector setters with instances taken from the root
   * component; it keeps no providers of its own, so nothing here is scoped to one fragment.
   */
  private static final class FragmentComponentImpl extends FragmentComponent {
    private final AppComponentImpl appComponentImpl;

    private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    private final ActivityComponentImpl activityComponentImpl;

    private final FragmentComponentImpl fragmentComponentImpl = this;

    private FragmentComponentImpl(AppComponentImpl appComponentImpl,
        ActivityRetainedComponentImpl activityRetainedComponentImpl,
        ActivityComponentImpl activityComponentImpl, Fragment fragmentParam) {
      this.appComponentImpl = appComponentImpl;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;
      this.activityComponentImpl = activityComponentImpl;


    }

    /**
     * The overload is chosen by the argument's static type at the call site, so each fragment
     * class reaches the helper listed for its own type.
     */
    @Override
    public void inject(CardFragment fragment) {
      injectCardFragment(fragment);
    }

    @Override
    public void inject(AcknowledgementsFragment fragment) {
      injectAcknowledgementsFragment(fragment);
    }

    /**
     * MedicareCardFragment and HomeViewModelFragment are routed to injectFragment and
     * injectBaseFragment, which both set only the event bus through FragmentFieldInjector.
     */
    @Override
    public void inject(MedicareCardFragment fragment) {
      injectFragment(fragment);
    }

    @Override
    public void inject(HomeViewModelFragment fragment) {
      injectBaseFragment(fragment);
    }

    @Override
    public void inject(LoginFragment fragment) {
      injectLoginFragment(fragment);
    }

    /**
     * TermsBaseFragment gets its event bus through EventBusInjector.injectEventBus instead of a
     * FragmentFieldInjector setter.
     */
    @Override
    public void inject(TermsBaseFragment fragment) {
      injectTermsFragment(fragment);
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Delegates to the activity component, so a fragment's view model factory uses the same key
      // set and parent components as its activity; a new factory object is created on each call.
      return activityComponentImpl.getHiltInternalFactoryFactory();
    }

    private CardFragment injectCardFragment(CardFragment instance) {
      // eventBusProvider supplies the application-wide EventBus, so every fragment receives the same
      // instance.
      FragmentFieldInjector.setEventBus(instance, appComponentImpl.eventBusProvider.get());
      return instance;
    }

    private AcknowledgementsFragment injectAcknowledgementsFragment(
        AcknowledgementsFragment instance) {
      AcknowledgementsFragmentFieldInjector.setEventBus(instance, appComponentImpl.eventBusProvider.get());
      return instance;
    }

    private MedicareCardFragment injectFragment(MedicareCardFragment instance) {
      FragmentFieldInjector.setEventBus(instance, appComponentImpl.eventBusProvider.get());
      return instance;
    }

    private HomeViewModelFragment injectBaseFragment(HomeViewModelFragment instance) {
      FragmentFieldInjector.setEventBus(instance, appComponentImpl.eventBusProvider.get());
      return instance;
    }

    /**
     * Sets six fields; myGovOauthClient() is not cached, so each injected LoginFragment receives
     * its own client, while the other five values are shared root instances.
     */
    private LoginFragment injectLoginFragment(LoginFragment instance) {
      LoginFragmentFieldInjector.setEventBus(instance, appComponentImpl.eventBusProvider.get());
      LoginFragmentFieldInjector.setMedicareCookieJar(instance, appComponentImpl.medicareCookieJarProvider.get());
      LoginFragmentFieldInjector.setMyGovOauthClient(instance, appComponentImpl.myGovOauthClient());
      LoginFragmentFieldInjector.setHttpsClient(instance, appComponentImpl.httpsClientProvider.get());
      LoginFragmentFieldInjector.setAnalyticsService(instance, appComponentImpl.actionTrackerProvider.get());
      LoginFragmentFieldInjector.setEnvironmentConfig(instance, appComponentImpl.environmentConfigProvider.get());
      return instance;
    }

    private TermsBaseFragment injectTermsFragment(TermsBaseFragment instance) {
      EventBusInjector.injectEventBus(instance, appComponentImpl.eventBusProvider.get());
      return instance;
    }
  }

  /**
   * Injects activities and creates fragment builders and view model factories; like the fragment
   * component, it reads every dependency from the root component's providers.
   */
  private static final class ActivityComponentImpl extends ActivityComponent {
    private final AppComponentImpl appComponentImpl;

    private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    private final ActivityComponentImpl activityComponentImpl = this;

    private ActivityComponentImpl(AppComponentImpl appComponentImpl,
        ActivityRetainedComponentImpl activityRetainedComponentImpl, Activity activityParam) {
      this.appComponentImpl = appComponentImpl;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;


    }

    @Override
    public void inject(MedicareActivity activity) {
      injectMedicareActivity(activity);
    }

    @Override
    public void inject(ForceUpdateActivity activity) {
      injectForceUpdateActivity(activity);
    }

    @Override
    public void inject(StartActivity activity) {
      injectStartActivity(activity);
    }

    @Override
    public void inject(CovidImmunisationRecordActivity activity) {
      injectCovidActivity(activity);
    }

    @Override
    public void inject(IntroductionActivity activity) {
      injectIntroductionActivity(activity);
    }

    @Override
    public void inject(MedicareDatabaseActivity activity) {
      injectMedicareDatabaseActivity(activity);
    }

    /**
     * MedicareBaseActivity is handled by injectAppActivity, whose five calls also open
     * injectMedicareActivity and injectCovidActivity.
     */
    @Override
    public void inject(MedicareBaseActivity activity) {
      injectAppActivity(activity);
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      // Each call yields a new FragmentCBuilder holding this activity component, so fragments
      // reach view model factories through their own activity.
      return new FragmentCBuilder(appComponentImpl, activityRetainedComponentImpl, activityComponentImpl);
    }

    public Set<String> getViewModelKeys() {
      // ImmutableSet.of drops duplicates silently, so if two KeyModule.provide() calls returned
      // the same key the set would hold fewer than five entries.
      return ImmutableSet.of(CardsViewModel_HiltModules.KeyModule.provide(), CovidRecordViewModel_HiltModules.KeyModule.provide(), HelpViewModel_HiltModules.KeyModule.provide(), HomeViewModel_HiltModules.KeyModule.provide(), StartActivityViewModel_HiltModules.KeyModule.provide());
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // A new ViewModelCBuilder is created per call; it refers to the same root and retained
      // components as this activity component, so view models built through it use the shared root
      // instances.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(appComponentImpl, activityRetainedComponentImpl));
    }

    /**
     * Three BaseActivityFieldInjector dispatcher setters come first, then the two
     * AppActivityFieldInjector setters for event bus and analytics.
     */
    private MedicareBaseActivity injectAppActivity(MedicareBaseActivity instance) {
      BaseActivityFieldInjector.setMainDispatcher(instance, appComponentImpl.mainDispatcherProvider.get());
      BaseActivityFieldInjector.setDefaultDispatcher(instance, appComponentImpl.defaultDispatcherProvider.get());
      BaseActivityFieldInjector.setIoDispatcher(instance, appComponentImpl.ioDispatcherProvider.get());
      AppActivityFieldInjector.setEventBus(instance, appComponentImpl.eventBusProvider.get());
      AppActivityFieldInjector.setAnalyticsService(instance, appComponentImpl.actionTrackerProvider.get());
      return instance;
    }

    /**
     * The same five calls as injectAppActivity, then six MedicareActivityFieldInjector setters;
     * myGovOauthClient() builds a new client for each injected activity, and its first use can
     * also build IdentityService and SecureStorage.
     */
    private MedicareActivity injectMedicareActivity(MedicareActivity instance) {
      BaseActivityFieldInjector.setMainDispatcher(instance, appComponentImpl.mainDispatcherProvider.get());
      BaseActivityFieldInjector.setDefaultDispatcher(instance, appComponentImpl.defaultDispatcherProvider.get());
      BaseActivityFieldInjector.setIoDispatcher(instance, appComponentImpl.ioDispatcherProvider.get());
      AppActivityFieldInjector.setEventBus(instance, appComponentImpl.eventBusProvider.get());
      AppActivityFieldInjector.setAnalyticsService(instance, appComponentImpl.actionTrackerProvider.get());
      MedicareActivityFieldInjector.setResourceProvider(instance, appComponentImpl.resourceProviderProvider.get());
      MedicareActivityFieldInjector.setHttpsClient(instance, appComponentImpl.httpsClientProvider.get());
      MedicareActivityFieldInjector.setMedicareCookieJar(instance, appComponentImpl.medicareCookieJarProvider.get());
      MedicareActivityFieldInjector.setIdentityService(instance, appComponentImpl.identityServiceProvider.get());
      MedicareActivityFieldInjector.setMyGovOauthClient(instance, appComponentImpl.myGovOauthClient());
      MedicareActivityFieldInjector.setEnvironmentConfig(instance, appComponentImpl.environmentConfigProvider.get());
      return instance;
    }

    /**
     * Uses no BaseActivityFieldInjector calls and receives only the main dispatcher; getting
     * MedicareService here may build most of the root graph on first use, through the fan-out of
     * id 9.
     */
    private ForceUpdateActivity injectForceUpdateActivity(ForceUpdateActivity instance) {
      ForceUpdateActivityFieldInjector.setResourceProvider(instance, appComponentImpl.resourceProviderProvider.get());
      ForceUpdateActivityFieldInjector.setMedicareService(instance, appComponentImpl.medicareServiceProvider.get());
      ForceUpdateActivityFieldInjector.setMainDispatcher(instance, appComponentImpl.mainDispatcherProvider.get());
      return instance;
    }

    /**
     * Only the three dispatchers are set, so this activity receives no event bus or analytics
     * service from this component.
     */
    private MedicareDatabaseActivity injectMedicareDatabaseActivity(MedicareDatabaseActivity instance) {
      BaseActivityFieldInjector.setMainDispatcher(instance, appComponentImpl.mainDispatcherProvider.get());
      BaseActivityFieldInjector.setDefaultDispatcher(instance, appComponentImpl.defaultDispatcherProvider.get());
      BaseActivityFieldInjector.setIoDispatcher(instance, appComponentImpl.ioDispatcherProvider.get());
      return instance;
    }

    /**
     * Three dispatchers, then five StartActivityFieldInjector setters; no IdentityService field is
     * set here, although myGovOauthClient() still obtains IdentityService internally to build the
     * client.
     */
    private StartActivity injectStartActivity(StartActivity instance) {
      BaseActivityFieldInjector.setMainDispatcher(instance, appComponentImpl.mainDispatcherProvider.get());
      BaseActivityFieldInjector.setDefaultDispatcher(instance, appComponentImpl.defaultDispatcherProvider.get());
      BaseActivityFieldInjector.setIoDispatcher(instance, appComponentImpl.ioDispatcherProvider.get());
      StartActivityFieldInjector.setEventBus(instance, appComponentImpl.eventBusProvider.get());
      StartActivityFieldInjector.setMyGovOauthClient(instance, appComponentImpl.myGovOauthClient());
      StartActivityFieldInjector.setHttpsClient(instance, appComponentImpl.httpsClientProvider.get());
      StartActivityFieldInjector.setAnalyticsService(instance, appComponentImpl.actionTrackerProvider.get());
      StartActivityFieldInjector.setEnvironmentConfig(instance, appComponentImpl.environmentConfigProvider.get());
      return instance;
    }

    /**
     * The same five calls as injectAppActivity, reached through its own overload because the
     * static type here is CovidImmunisationRecordActivity.
     */
    private CovidImmunisationRecordActivity injectCovidActivity(
        CovidImmunisationRecordActivity instance) {
      BaseActivityFieldInjector.setMainDispatcher(instance, appComponentImpl.mainDispatcherProvider.get());
      BaseActivityFieldInjector.setDefaultDispatcher(instance, appComponentImpl.defaultDispatcherProvider.get());
      BaseActivityFieldInjector.setIoDispatcher(instance, appComponentImpl.ioDispatcherProvider.get());
      AppActivityFieldInjector.setEventBus(instance, appComponentImpl.eventBusProvider.get());
      AppActivityFieldInjector.setAnalyticsService(instance, appComponentImpl.actionTrackerProvider.get());
      return instance;
    }

    /**
     * IntroductionActivityFieldInjector sets all four fields itself, including the main
     * dispatcher, without going through BaseActivityFieldInjector.
     */
    private IntroductionActivity injectIntroductionActivity(IntroductionActivity instance) {
      IntroductionActivityFieldInjector.setIdentityService(instance, appComponentImpl.identityServiceProvider.get());
      IntroductionActivityFieldInjector.setEventBus(instance, appComponentImpl.eventBusProvider.get());
      IntroductionActivityFieldInjector.setResourceProvider(instance, appComponentImpl.resourceProviderProvider.get());
      IntroductionActivityFieldInjector.setMainDispatcher(instance, appComponentImpl.mainDispatcherProvider.get());
      return instance;
    }
  }

  /**
   * Root of the graph: owns the two modules and twenty-four DoubleCheck providers, and every child
   * component reads its dependencies from these fields.
   */
  private static final class AppComponentImpl extends AppComponent {
    /**
     * An instance module, unlike the INSTANCE singleton modules used elsewhere in
     * SwitchingProvider, so its provide methods are called on this field.
     */
    private final ServiceModule serviceModule;

    private final ApplicationContextModule applicationContextModule;

    private final AppComponentImpl appComponentImpl = this;

    private Provider<EventBus> eventBusProvider;

    private Provider<MedicareCookieJar> medicareCookieJarProvider;

    private Provider<MedicareWebViewBean> webViewBeanProvider;

    /**
     * Three CoroutineDispatcher fields share one type and differ only by id (3 io, 5 main, 6
     * default); reading the wrong field compiles but returns a different dispatcher.
     */
    private Provider<CoroutineDispatcher> ioDispatcherProvider;

    private Provider<TimeoutService> timeoutServiceProvider;

    private Provider<CoroutineDispatcher> mainDispatcherProvider;

    private Provider<CoroutineDispatcher> defaultDispatcherProvider;

    private Provider<ActionTracker> actionTrackerProvider;

    private Provider<ResourceProvider> resourceProviderProvider;

    private Provider<HttpsClient> httpsClientProvider;

    private Provider<PublicMessagesApi> publicMessagesApiProvider;

    private Provider<EnvironmentConfig> environmentConfigProvider;

    private Provider<MedicareAccessService> medicareAccessServiceProvider;

    private Provider<MedicareService> medicareServiceProvider;

    private Provider<MenuDataService> menuServiceProvider;

    private Provider<MedicareCardService> medicareCardServiceProvider;

    private Provider<CardSource> cardSourceProvider;

    private Provider<HomeService> homeServiceProvider;

    private Provider<TaskService> taskServiceProvider;

    private Provider<KeepAliveService> keepAliveServiceProvider;

    private Provider<IdentityService> identityServiceProvider;

    private Provider<CovidRecordRepository> covidRecordRepositoryProvider;

    private Provider<SecureStorage> secureStorageProvider;

    private Provider<CirService> cirServiceProvider;

    private AppComponentImpl(ApplicationContextModule applicationContextModuleParam,
        ServiceModule serviceModuleParam) {
      this.serviceModule = serviceModuleParam;
      this.applicationContextModule = applicationContextModuleParam;
      initialize(applicationContextModuleParam, serviceModuleParam);

    }

    /**
     * Not cached: every call builds a new Retrofit, so the six services that take one (ids 10,
     * 14, 17, 18, 21 and 23) each hold their own instance. The first call also forces the
     * EnvironmentConfig chain: environmentConfigProvider (11) needs publicMessagesApiProvider (12), which needs
     * httpsClientProvider (13).
     */
    private Retrofit retrofit() {
      return RetrofitModule.INSTANCE.provideRetrofit(environmentConfigProvider.get(), medicareCookieJarProvider.get(), webViewBeanProvider.get());
    }

    /**
     * Not cached: each call runs provideMyGovOauthClient again, so the LoginFragment,
     * MedicareActivity and StartActivity injections each receive a separate client built from the
     * same shared context, event bus, IdentityService and EnvironmentConfig.
     */
    private MyGovOauthClient myGovOauthClient() {
      return SessionModule.INSTANCE.provideMyGovOauthClient(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), eventBusProvider.get(), identityServiceProvider.get(), environmentConfigProvider.get());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final ApplicationContextModule applicationContextModuleParam,
        final ServiceModule serviceModuleParam) {
      // Assignment order does not matter, because SwitchingProvider reads these fields only inside
      // get(); what matters is that all twenty-four are set before the first get(), which the
      // constructor ensures.
      this.eventBusProvider = DoubleCheck.provider(new SwitchingProvider<EventBus>(appComponentImpl, 0));
      this.medicareCookieJarProvider = DoubleCheck.provider(new SwitchingProvider<MedicareCookieJar>(appComponentImpl, 1));
      this.webViewBeanProvider = DoubleCheck.provider(new SwitchingProvider<MedicareWebViewBean>(appComponentImpl, 2));
      this.ioDispatcherProvider = DoubleCheck.provider(new SwitchingProvider<CoroutineDispatcher>(appComponentImpl, 3));
      this.timeoutServiceProvider = DoubleCheck.provider(new SwitchingProvider<TimeoutService>(appComponentImpl, 4));
      this.mainDispatcherProvider = DoubleCheck.provider(new SwitchingProvider<CoroutineDispatcher>(appComponentImpl, 5));
      this.defaultDispatcherProvider = DoubleCheck.provider(new SwitchingProvider<CoroutineDispatcher>(appComponentImpl, 6));
      this.actionTrackerProvider = DoubleCheck.provider(new SwitchingProvider<ActionTracker>(appComponentImpl, 7));
      this.resourceProviderProvider = DoubleCheck.provider(new SwitchingProvider<ResourceProvider>(appComponentImpl, 8));
      // Ids here are not in field order (13, 12, 11, 10); each id only has to match its case label
      // in SwitchingProvider.get().
      this.httpsClientProvider = DoubleCheck.provider(new SwitchingProvider<HttpsClient>(appComponentImpl, 13));
      this.publicMessagesApiProvider = DoubleCheck.provider(new SwitchingProvider<PublicMessagesApi>(appComponentImpl, 12));
      this.environmentConfigProvider = DoubleCheck.provider(new SwitchingProvider<EnvironmentConfig>(appComponentImpl, 11));
      this.medicareAccessServiceProvider = DoubleCheck.provider(new SwitchingProvider<MedicareAccessService>(appComponentImpl, 10));
      // Example of lazy chaining: the first medicareServiceProvider.get() (id 9) builds
      // MedicareAccessService (10), whose Retrofit builds EnvironmentConfig (11), PublicMessagesApi
      // (12) and HttpsClient (13). Later gets of any of these return the instances cached by
      // DoubleCheck. A dependency cycle added among these cases would re-enter get() while the
      // first instance is still being built.
      this.medicareServiceProvider = DoubleCheck.provider(new SwitchingProvider<MedicareService>(appComponentImpl, 9));
      this.menuServiceProvider = DoubleCheck.provider(new SwitchingProvider<MenuDataService>(appComponentImpl, 17));
      this.medicareCardServiceProvider = DoubleCheck.provider(new SwitchingProvider<MedicareCardService>(appComponentImpl, 21));
      this.cardSourceProvider = DoubleCheck.provider(new SwitchingProvider<CardSource>(appComponentImpl, 20));
      this.homeServiceProvider = DoubleCheck.provider(new SwitchingProvider<HomeService>(appComponentImpl, 19));
      this.taskServiceProvider = DoubleCheck.provider(new SwitchingProvider<TaskService>(appComponentImpl, 18));
      this.keepAliveServiceProvider = DoubleCheck.provider(new SwitchingProvider<KeepAliveService>(appComponentImpl, 14));
      this.identityServiceProvider = DoubleCheck.provider(new SwitchingProvider<IdentityService>(appComponentImpl, 15));
      this.covidRecordRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<CovidRecordRepository>(appComponentImpl, 22));
      this.secureStorageProvider = DoubleCheck.provider(new SwitchingProvider<SecureStorage>(appComponentImpl, 16));
      this.cirServiceProvider = DoubleCheck.provider(new SwitchingProvider<CirService>(appComponentImpl, 23));
    }

    /**
     * Getting these four providers creates their instances if nothing asked for them earlier;
     * later gets from any component return the same objects.
     */
    private MedicareApplication injectMedicareApplication(MedicareApplication instance) {
      MedicareApplicationFieldInjector.setEventBus(instance, eventBusProvider.get());
      MedicareApplicationFieldInjector.setMedicareCookieJar(instance, medicareCookieJarProvider.get());
      MedicareApplicationFieldInjector.setMedicareWebViewBean(instance, webViewBeanProvider.get());
      MedicareApplicationFieldInjector.setIoDispatcher(instance, ioDispatcherProvider.get());
      return instance;
    }

    /**
     * TimeoutService (id 4) is first built either here or by MedicareService (id 9), whichever
     * runs first, and both then share the cached instance.
     */
    private TimeoutAlarmReceiver injectTimeoutAlarmReceiver(TimeoutAlarmReceiver instance) {
      TimeoutReceiverFieldInjector.setEventBus(instance, eventBusProvider.get());
      TimeoutReceiverFieldInjector.setTimeoutService(instance, timeoutServiceProvider.get());
      return instance;
    }

    @Override
    public void inject(MedicareApplication medicareApplication) {
      injectMedicareApplication(medicareApplication);
    }

    @Override
    public void injectReceiver(TimeoutAlarmReceiver timeoutAlarmReceiver) {
      injectTimeoutAlarmReceiver(timeoutAlarmReceiver);
    }

    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      // Returns an empty set, so this component contributes no Boolean value to this Hilt option.
      return ImmutableSet.<Boolean>of();
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      // Each call makes a new builder; the retained component it builds keeps a reference to this
      // root.
      return new ActivityRetainedCBuilder(appComponentImpl);
    }

    /**
     * Covers ids 0 to 23; cases fetch their dependencies through appComponentImpl's DoubleCheck
     * providers, so when reached through those fields each case body normally runs once per
     * component.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final AppComponentImpl appComponentImpl;

      private final int id;

      SwitchingProvider(AppComponentImpl appComponentImpl, int id) {
        this.appComponentImpl = appComponentImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // app.helpers.EventBus 
          return (T) EventBusModule.INSTANCE.provideEventBus();

          case 1: // app.cookie.MedicareCookieJar 
          return (T) HttpClientModule.INSTANCE.provideCookieJar();

          case 2: // au.gov.welsarix.medicare.webview.MedicareWebViewBean 
          return (T) WebViewModule.INSTANCE.provideWebViewBean();

          case 3: // kotlinx.coroutines.CoroutineDispatcher 
          return (T) DispatcherModule.INSTANCE.provideIoDispatcher();

          case 4: // app.timeout.TimeoutService 
          // The context is read from the module, but DoubleCheck caches the resulting
          // TimeoutService, so this happens only on the first request.
          return (T) appComponentImpl.serviceModule.provideTimeoutService(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.applicationContextModule));

          case 5: // kotlinx.coroutines.CoroutineDispatcher 
          return (T) DispatcherModule.INSTANCE.provideMainDispatcher();

          case 6: // kotlinx.coroutines.CoroutineDispatcher 
          return (T) DispatcherModule.INSTANCE.provideDefaultDispatcher();

          case 7: // app.action.ActionTracker 
          return (T) AnalyticsModule.INSTANCE.provideActionTracker();

          case 8: // app.helpers.ResourceProvider 
          return (T) appComponentImpl.serviceModule.provideResourceProvider();

          case 9: // app.environment.MedicareService 
          // The widest case: ten arguments, four of them services built through retrofit() (10,
          // 14, 17, 18), so the first MedicareService request creates four separate Retrofit
          // instances plus HomeService (19).
          return (T) RepositoryModule.INSTANCE.provideMedicareService(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.applicationContextModule), appComponentImpl.medicareAccessServiceProvider.get(), appComponentImpl.keepAliveServiceProvider.get(), appComponentImpl.eventBusProvider.get(), appComponentImpl.timeoutServiceProvider.get(), appComponentImpl.identityServiceProvider.get(), appComponentImpl.menuServiceProvider.get(), appComponentImpl.actionTrackerProvider.get(), appComponentImpl.taskServiceProvider.get(), appComponentImpl.homeServiceProvider.get());

          case 10: // app.access.MedicareAccessService 
          return (T) appComponentImpl.serviceModule.provideMedicareAccessService(appComponentImpl.retrofit(), appComponentImpl.ioDispatcherProvider.get());

          case 11: // app.environment.EnvironmentConfig 
          return (T) RepositoryModule.INSTANCE.provideEnvironmentConfig(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.applicationContextModule), appComponentImpl.publicMessagesApiProvider.get());

          case 12: // app.data.remote.PublicMessagesApi 
          // The HttpsClient used here is the same instance given to HomeService (19) and to the
          // activities and fragments that inject one.
          return (T) appComponentImpl.serviceModule.providePublicMessagesApi(appComponentImpl.httpsClientProvider.get(), appComponentImpl.ioDispatcherProvider.get());

          case 13: // app.http.HttpsClient 
          // The OkHttp builder is created inside this case, so it is made only once per component.
          return (T) HttpClientModule.INSTANCE.provideHttpsClient(OkHttpModule.INSTANCE.provideOkHttpClientBuilder(), appComponentImpl.medicareCookieJarProvider.get());

          case 14: // v2.KeepAliveService 
          return (T) appComponentImpl.serviceModule.provideKeepAliveService(appComponentImpl.retrofit());

          case 15: // app.identity.IdentityService 
          return (T) appComponentImpl.serviceModule.provideIdentityService(appComponentImpl.secureStorageProvider.get());

          case 16: // app.keystore.SecureStorage 
          // The key algorithm and cipher transformation come from CryptoModule; IdentityService
          // (15) is the only case that asks for SecureStorage.
          return (T) CryptoModule.INSTANCE.provideSecureStorage(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.applicationContextModule), CryptoModule.INSTANCE.keyAlgorithm(), CryptoModule.INSTANCE.cipherTransformation());

          case 17: // app.menu.MenuDataService 
          return (T) appComponentImpl.serviceModule.provideMenuService(appComponentImpl.retrofit());

          case 18: // app.tasks.TaskService 
          return (T) appComponentImpl.serviceModule.provideTaskService(appComponentImpl.retrofit());

          case 19: // app.data.remote.HomeService 
          // Built without retrofit(), like PublicMessagesApi (12); it takes HttpsClient and
          // EnvironmentConfig directly.
          return (T) appComponentImpl.serviceModule.provideHomeService(appComponentImpl.httpsClientProvider.get(), appComponentImpl.environmentConfigProvider.get(), appComponentImpl.ioDispatcherProvider.get());

          case 20: // cards.CardSource 
          // CardSource wraps MedicareCardService (21), which is how CardsViewModel reaches the
          // remote layer.
          return (T) RepositoryModule.INSTANCE.provideCardSource(appComponentImpl.medicareCardServiceProvider.get());

          case 21: // app.medicarecard.MedicareCardService 
          return (T) appComponentImpl.serviceModule.provideMedicareCardService(appComponentImpl.retrofit());

          case 22: // app.covid.CovidRecordRepository 
          // CovidRecordRepository is shared by CovidRecordViewModel and HomeViewModel, so both
          // work with the same repository and CirService.
          return (T) RepositoryModule.INSTANCE.provideCovidRecordRepository(appComponentImpl.cirServiceProvider.get());

          case 23: // app.cir.CirService 
          return (T) appComponentImpl.serviceModule.provideCirService(appComponentImpl.retrofit());

          // Reached only if a provider field is created with an id that has no matching case.
          default: throw new AssertionError(id);
        }
      }
    }
  }
}
