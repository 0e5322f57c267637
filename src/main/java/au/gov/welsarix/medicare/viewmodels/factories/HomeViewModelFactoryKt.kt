/*
 * Fetches the HomeViewModel held by an owner's store, creating it through this factory on the
 * first request.
 */
@file:JvmName("HomeViewModelFactoryKt")

package au.gov.welsarix.medicare.viewmodels.factories

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import au.gov.welsarix.medicare.viewmodels.HomeViewModel

fun HomeViewModelFactory.getHomeViewModel(owner: ViewModelStoreOwner): HomeViewModel {
    return ViewModelProvider(owner, this).get(HomeViewModel::class.java)
}
