/*
 * Builds HomeViewModel instances for a ViewModelProvider from four dependencies kept by the
 * factory: the home and COVID record repositories, the event bus and the analytics service.
 */
package au.gov.welsarix.medicare.viewmodels.factories

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import au.gov.welsarix.medicare.viewmodels.HomeViewModel

import d3.HomeRepository

import e3.CovidRecordRepository

import f2.AnalyticsService

import app.helpers.EventBus

class HomeViewModelFactory(
    private val homeRepository: HomeRepository,
    private val eventBus: EventBus,
    private val analyticsService: AnalyticsService,
    private val covidRecordRepository: CovidRecordRepository
) :
    ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is not checked, so any request returns a HomeViewModel cast to T.
        return HomeViewModel(homeRepository, eventBus, analyticsService, covidRecordRepository) as T
    }
}
