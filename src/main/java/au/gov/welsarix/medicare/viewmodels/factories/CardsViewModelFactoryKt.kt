/*
 * Fetches the CardsViewModel scoped to an owner, using this factory to build it.
 */
@file:JvmName("CardsViewModelFactoryKt")

package au.gov.welsarix.medicare.viewmodels.factories

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import au.gov.welsarix.medicare.viewmodels.CardsViewModel

fun CardsViewModelFactory.getCardsViewModel(owner: ViewModelStoreOwner): CardsViewModel {
    // The owner's store keeps the instance, so create runs only on the first request for this
    // class.
    return ViewModelProvider(owner, this).get(CardsViewModel::class.java)
}
