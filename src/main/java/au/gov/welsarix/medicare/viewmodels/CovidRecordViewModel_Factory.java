/*
 * Builds CovidRecordViewModel instances from three providers stored in fields. create and the
 * constructor only keep the providers. Each get call fetches a context, a repository and an io
 * dispatcher value and passes them to newInstance, which calls the view model constructor, so
 * every get makes a new view model. newInstance can also be used directly with values already in
 * hand.
 */
package au.gov.welsarix.medicare.viewmodels;

import android.content.Context;

import covid.CovidRecordRepository;

import qb.d0_2;

import wa.a_2;

public final class CovidRecordViewModel_Factory implements a_2 {
  private final a_2<Context> contextProvider;

  private final a_2<CovidRecordRepository> covidRecordRepositoryProvider;

  private final a_2<d0_2> ioDispatcherProvider;

  public CovidRecordViewModel_Factory(a_2<Context> contextProvider,
      a_2<CovidRecordRepository> covidRecordRepositoryProvider,
      a_2<d0_2> ioDispatcherProvider) {
    this.contextProvider = contextProvider;
    this.covidRecordRepositoryProvider = covidRecordRepositoryProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public CovidRecordViewModel get() {
    // Provider values are fetched on every call and passed in constructor order: context,
    // repository, dispatcher.
    return newInstance(contextProvider.get(), covidRecordRepositoryProvider.get(), ioDispatcherProvider.get());
  }

  public static CovidRecordViewModel_Factory create(a_2<Context> contextProvider,
      a_2<CovidRecordRepository> covidRecordRepositoryProvider,
      a_2<d0_2> ioDispatcherProvider) {
    return new CovidRecordViewModel_Factory(contextProvider, covidRecordRepositoryProvider, ioDispatcherProvider);
  }

  public static CovidRecordViewModel newInstance(Context context,
      CovidRecordRepository covidRecordRepository, d0_2 ioDispatcher) {
    return new CovidRecordViewModel(context, covidRecordRepository, ioDispatcher);
  }
}
