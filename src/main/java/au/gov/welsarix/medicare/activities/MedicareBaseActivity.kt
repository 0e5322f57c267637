package au.gov.welsarix.medicare.activities

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import app.action.ActionTracker
import app.helpers.EventBus
import app.models.ErrorWebServiceEvent
import app.models.ResumeOnceGate
import app.models.UpdateBankDetailsErrorEvent
import app.models.WarningWebserviceEvent
import app.component.medicareApplication
import au.gov.welsarix.medicare.MedicareApplication
import kotlinx.coroutines.launch
import com.google.common.eventbus.Subscribe

/**
 * Base screen that closes itself on resume depending on the application's session flags.
 */
open class MedicareBaseActivity : HiltMedicareBaseActivity() {
    /**
     * NavController reference from which the app can be navigated.
     */
    protected lateinit var navController: NavController

    lateinit var analyticsService: ActionTracker

    lateinit var eventBus: EventBus

    @Subscribe
    fun onWarningWebserviceEvent(warningEvent: WarningWebserviceEvent) {
        throw NullPointerException()
    }

    @Subscribe
    fun onErrorWebServiceEvent(errorEvent: ErrorWebServiceEvent) {
        throw NullPointerException()
    }

    @Subscribe
    fun onUpdateBankDetailsError(errorEvent: UpdateBankDetailsErrorEvent) {
        throw NullPointerException()
    }

    @Subscribe
    open fun onTimedOutEvent(event: ResumeOnceGate) {
        // Acts only when the gate lets this activity consume the event. It then marks the session
        // timed out and closes with result 5.
        if (event.tryConsumeOnResume(this)) {
            medicareApplication.markSessionTimedOut()
            finishWithResultCode5()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Every screen of the session hears the timeout while it lives: the gate lets the one in
        // front act, and the others close when they resume.
        eventBus.register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        eventBus.unregister(this)
    }

    override fun onResume() {
        super.onResume()
        // The timed-out check runs first. The invalid flag is cleared before finishing, so
        // the next resume does not finish with 9 again.
        if (medicareApplication.isSessionTimedOut()) {
            finishWithResultCode5()
        } else if (medicareApplication.isSessionInvalid()) {
            medicareApplication.clearSessionInvalid()
            finishWithResultCode9()
        }
    }

    /**
     * Finishes the activity with result code 5, also used when the session timed out.
     */
    private fun finishWithResultCode5() {
        setResult(5)
        finish()
    }

    /**
     * Finishes the activity with result code 9.
     */
    protected fun finishWithResultCode9() {
        setResult(9)
        finish()
    }

    protected fun hideKeyboardAsync() {
        lifecycleScope.launch(mainDispatcher) {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // currentFocus is null when no view has focus, and then nothing is hidden.
            var view: View? = currentFocus
            view?.let {
                imm.hideSoftInputFromWindow(
                    it.windowToken,
                    InputMethodManager.HIDE_NOT_ALWAYS,
                )
            }
        }
    }

    override fun onUserInteraction() {
        super.onUserInteraction()
        // Every touch or key event on any subclass screen is reported to the application.
        MedicareApplication.resetCounter()
    }

    companion object {
        private val TAG = MedicareBaseActivity::class.java.simpleName
    }
}
