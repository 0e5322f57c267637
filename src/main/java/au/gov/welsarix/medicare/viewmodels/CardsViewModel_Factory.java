/*
 * Builds CardsViewModel instances from three providers held in fields. create and the constructor
 * only store the providers. Each get call fetches one value from every provider and passes them to
 * newInstance, which calls the view model constructor, so every get yields a new view model.
 * newInstance can also be called directly with values already in hand.
 */
package au.gov.welsarix.medicare.viewmodels;

import app.helpers.EventBus;

import qb.d0_2;

import cards.CardSource;

import wa.a_2;

public final class CardsViewModel_Factory implements a_2 {
  private final a_2<CardSource> medicareCardRepositoryProvider;

  private final a_2<EventBus> eventBusProvider;

  private final a_2<d0_2> ioDispatcherProvider;

  public CardsViewModel_Factory(a_2<CardSource> medicareCardRepositoryProvider,
      a_2<EventBus> eventBusProvider, a_2<d0_2> ioDispatcherProvider) {
    this.medicareCardRepositoryProvider = medicareCardRepositoryProvider;
    this.eventBusProvider = eventBusProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public CardsViewModel get() {
    // Values are fetched again on each call, in constructor parameter order: repository, event
    // bus, then io dispatcher.
    return newInstance(medicareCardRepositoryProvider.get(), eventBusProvider.get(), ioDispatcherProvider.get());
  }

  public static CardsViewModel_Factory create(
      a_2<CardSource> medicareCardRepositoryProvider,
      a_2<EventBus> eventBusProvider, a_2<d0_2> ioDispatcherProvider) {
    return new CardsViewModel_Factory(medicareCardRepositoryProvider, eventBusProvider, ioDispatcherProvider);
  }

  public static CardsViewModel newInstance(CardSource medicareCardRepository, EventBus eventBus,
      d0_2 ioDispatcher) {
    return new CardsViewModel(medicareCardRepository, eventBus, ioDispatcher);
  }
}
