/*
 * Builds HomeViewModel instances from eight providers held as fields. create and the constructor
 * only store the providers. Each get call fetches one value from every provider and passes all
 * eight to newInstance, which calls the view model constructor, so every get makes a new view
 * model. newInstance can also be called directly with values already in hand. Three providers
 * share one type and are told apart only by position.
 */
package au.gov.welsarix.medicare.viewmodels;

import au.gov.welsarix.medicare.webview.MedicareWebViewBean;

import app.action.ActionTracker;

import app.environment.MedicareService;

import app.helpers.EventBus;

import covid.CovidRecordRepository;

import qb.d0_2;

import wa.a_2;

public final class HomeViewModel_Factory implements a_2 {
  private final a_2<MedicareService> homeRepositoryProvider;

  private final a_2<EventBus> eventBusProvider;

  private final a_2<MedicareWebViewBean> medicareWebViewBeanProvider;

  private final a_2<ActionTracker> analyticsServiceProvider;

  private final a_2<CovidRecordRepository> covidRecordRepositoryProvider;

  /**
   * These three fields all have type a_2<d0_2>, so only their names and argument positions
   * distinguish them. A swapped order still compiles.
   */
  private final a_2<d0_2> mainDispatcherProvider;

  private final a_2<d0_2> defaultDispatcherProvider;

  private final a_2<d0_2> ioDispatcherProvider;

  public HomeViewModel_Factory(a_2<MedicareService> homeRepositoryProvider,
      a_2<EventBus> eventBusProvider,
      a_2<MedicareWebViewBean> medicareWebViewBeanProvider,
      a_2<ActionTracker> analyticsServiceProvider,
      a_2<CovidRecordRepository> covidRecordRepositoryProvider,
      a_2<d0_2> mainDispatcherProvider,
      a_2<d0_2> defaultDispatcherProvider,
      a_2<d0_2> ioDispatcherProvider) {
    this.homeRepositoryProvider = homeRepositoryProvider;
    this.eventBusProvider = eventBusProvider;
    this.medicareWebViewBeanProvider = medicareWebViewBeanProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.covidRecordRepositoryProvider = covidRecordRepositoryProvider;
    this.mainDispatcherProvider = mainDispatcherProvider;
    this.defaultDispatcherProvider = defaultDispatcherProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public HomeViewModel get() {
    // Values are fetched in constructor parameter order: home repository, event bus, web view
    // bean, analytics service, COVID record repository, then the main, default and io dispatchers.
    return newInstance(homeRepositoryProvider.get(), eventBusProvider.get(), medicareWebViewBeanProvider.get(), analyticsServiceProvider.get(), covidRecordRepositoryProvider.get(), mainDispatcherProvider.get(), defaultDispatcherProvider.get(), ioDispatcherProvider.get());
  }

  public static HomeViewModel_Factory create(
      a_2<MedicareService> homeRepositoryProvider, a_2<EventBus> eventBusProvider,
      a_2<MedicareWebViewBean> medicareWebViewBeanProvider,
      a_2<ActionTracker> analyticsServiceProvider,
      a_2<CovidRecordRepository> covidRecordRepositoryProvider,
      a_2<d0_2> mainDispatcherProvider,
      a_2<d0_2> defaultDispatcherProvider,
      a_2<d0_2> ioDispatcherProvider) {
    // Argument order must match the constructor exactly, above all for the three d0_2 providers,
    // which the compiler cannot tell apart.
    return new HomeViewModel_Factory(homeRepositoryProvider, eventBusProvider, medicareWebViewBeanProvider, analyticsServiceProvider, covidRecordRepositoryProvider, mainDispatcherProvider, defaultDispatcherProvider, ioDispatcherProvider);
  }

  public static HomeViewModel newInstance(MedicareService homeRepository, EventBus eventBus,
      MedicareWebViewBean medicareWebViewBean, ActionTracker analyticsService,
      CovidRecordRepository covidRecordRepository, d0_2 mainDispatcher,
      d0_2 defaultDispatcher, d0_2 ioDispatcher) {
    // Forwards all eight arguments unchanged and in the same order, so the dispatcher positions
    // set here are the ones the view model receives.
    return new HomeViewModel(homeRepository, eventBus, medicareWebViewBean, analyticsService, covidRecordRepository, mainDispatcher, defaultDispatcher, ioDispatcher);
  }
}
