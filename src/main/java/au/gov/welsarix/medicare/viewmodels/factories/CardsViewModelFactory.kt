/*
 * Builds CardsViewModel instances for a ViewModelProvider, passing along the repository and event
 * bus this factory was constructed with.
 */
package au.gov.welsarix.medicare.viewmodels.factories

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import au.gov.welsarix.medicare.viewmodels.CardsViewModel

import f3.MedicareCardRepository

import app.helpers.EventBus

class CardsViewModelFactory(
    private val medicareCardRepository: MedicareCardRepository,
    private val eventBus: EventBus
) :
    ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is not read, so every request yields a CardsViewModel cast to T.
        return CardsViewModel(medicareCardRepository, eventBus) as T
    }
}
