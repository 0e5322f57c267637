/*
 * Fetches the StartActivityViewModel tied to an owner; the provider reuses a stored instance and
 * calls this factory only when none exists yet.
 */
@file:JvmName("StartActivityViewModelFactoryKt")

package au.gov.welsarix.medicare.viewmodels.factories

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import au.gov.welsarix.medicare.viewmodels.StartActivityViewModel

fun StartActivityViewModelFactory.getStartActivityViewModel(owner: ViewModelStoreOwner): StartActivityViewModel {
    return ViewModelProvider(owner, this).get(StartActivityViewModel::class.java)
}
