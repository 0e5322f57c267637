/*
 * Builds StartActivityViewModel instances for a ViewModelProvider, passing the single identity
 * service this factory holds.
 */
package au.gov.welsarix.medicare.viewmodels.factories

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import au.gov.welsarix.medicare.viewmodels.StartActivityViewModel

import c3.IdentityService

class StartActivityViewModelFactory(private val identityService: IdentityService) :
    ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Any requested class gets this same view model type.
        return StartActivityViewModel(identityService) as T
    }
}
