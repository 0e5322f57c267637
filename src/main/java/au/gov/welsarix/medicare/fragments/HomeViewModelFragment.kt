/*
 * Base for home-screen fragments that gives each one an injected event bus, its runtime class name
 * and a HomeViewModel scoped to the hosting activity.
 */
package au.gov.welsarix.medicare.fragments

import androidx.fragment.app.activityViewModels
import app.helpers.EventBus
import au.gov.welsarix.medicare.viewmodels.HomeViewModel
import javax.inject.Inject

abstract class HomeViewModelFragment : Hilt_HomeViewModelFragment() {

    @Inject
    lateinit var eventBus: EventBus

    private val simpleName: String = this::class.java.simpleName

    protected val viewModel: HomeViewModel by activityViewModels()

    protected val className: String
        get() = simpleName
}
