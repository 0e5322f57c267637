/*
 * Subclasses get eventBus and homeViewModel from here; injectIfNeeded fills eventBus, and TAG
 * takes the concrete subclass's simple name.
 */
package au.gov.welsarix.medicare.fragments.medicarecommon

import androidx.fragment.app.activityViewModels
import app.helpers.EventBus
import au.gov.welsarix.medicare.fragments.terms.FragmentInjector
import au.gov.welsarix.medicare.fragments.terms.HiltFragment
import au.gov.welsarix.medicare.viewmodels.HomeViewModel
import javax.inject.Inject

/**
 * Hilt base for CardFragment: injects it when the fragment attaches, and shares the host
 * activity's HomeViewModel.
 */
abstract class BaseMedicareFragment : HiltFragment() {

    @Inject
    lateinit var eventBus: EventBus

    protected val homeViewModel: HomeViewModel by activityViewModels()

    protected val TAG: String = this::class.java.simpleName

    private var injected = false

    /**
     * The instance must be a CardFragment for the cast to succeed; setting the flag before
     * injecting makes a repeat call return at once.
     */
    override fun injectIfNeeded() {
        if (!injected) {
            injected = true
            (generatedComponent() as FragmentInjector).inject(this as CardFragment)
        }
    }
}
