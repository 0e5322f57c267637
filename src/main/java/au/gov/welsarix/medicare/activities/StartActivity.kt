/*
 * Runs the start screen: each resume logs the application session out, rebinds the view model's
 * buttons to navigation callbacks and may show a configured markdown notice dialog. Login, terms
 * and main flows start through two activity-result launchers. Both feed their result codes into
 * handleActivityResult, which maps each code to a modal, a relaunch or the forced-update screen.
 * DhsDialogHolder events from the event bus are handled while the activity is registered, from
 * onCreate to onDestroy. Switching account de-registers the stored refresh token on an IO thread,
 * then clears web data and the token and reopens the terms flow.
 */
package au.gov.welsarix.medicare.activities

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import au.gov.welsarix.expressplus.medicare.R
import au.gov.welsarix.medicare.viewmodels.StartActivityViewModel
import app.action.ActionTracker
import app.auth.DeRegisterCallable
import app.auth.MyGovOauthClient
import app.component.medicareApplication
import contracts.IntroductionContract
import contracts.MedicareContract
import app.databinding.StartActivityBinding
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import app.environment.EnvironmentConfig
import com.google.common.eventbus.Subscribe
import app.models.DhsDialogHolder
import app.helpers.AppUtils
import app.helpers.DialogHelper
import app.helpers.EventBus
import app.helpers.ModalDialog
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.markdown.confirmAndOpen
import app.markdown.MarkdownRenderer
import app.http.HttpsClient
import io.reactivex.schedulers.Schedulers

class StartActivity :  HiltStartActivity() {
    @Inject
    lateinit var eventBus: EventBus

    @Inject
    lateinit var myGovOauthClient: MyGovOauthClient

    @Inject
    lateinit var httpsClient: HttpsClient

    @Inject
    lateinit var analyticsService: ActionTracker

    @Inject
    lateinit var environmentConfig: EnvironmentConfig

    /**
     * Scoped to this activity by viewModels(), so the same instance survives configuration changes
     * and backs the data-bound layout.
     */
    private val viewModel: StartActivityViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DataBindingUtil.setContentView<StartActivityBinding>(this, R.layout.activity_start)
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        // Registration is what delivers DhsDialogHolder events to onServiceNotAvailableEvent,
        // until onDestroy unregisters this screen.
        eventBus.register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        eventBus.unregister(this)
    }

    override fun onResume() {
        super.onResume()
        Log.d("StartActivity", "onResume called")

        // Called on every resume, including returns from the login, terms, main and offline
        // screens, so refresh below always sees the state left after logout.
        medicareApplication.logout()

        // Each button press in the layout is routed back into this activity through these lambdas;
        // the version action is deliberately a no-op.
        viewModel.refresh(
            this,
            loginButtonAction = { routeByRegistration() },
            signInAsSomeoneElseAction = { showSwitchAccountDialog() },
            offlineAction = { openOfflineDocumentsScreen() },
            versionAction = ::doNothing
        )


        // Each resume launches a new coroutine, which lifecycleScope cancels on destroy; whether a
        // dialog actually appears is decided inside showDetailsDialog.
        lifecycleScope.launch {
            showDetailsDialog()
        }
    }

    /**
     * A holder that carries its own dialog shows it as is; a holder without one falls back to a
     * fixed login-failed, service-not-available modal with a single OK button.
     */
    @Subscribe
    fun onServiceNotAvailableEvent(event: DhsDialogHolder) {
        // Show alert dialog.
        val dhsDialog = event.dhsDialog
        if (dhsDialog != null) {
            dhsDialog.show(this)
        } else {
            ModalDialog.failurePreset()
                .setTitleResId(R.string.login_failed)
                .setMessageResId(R.string.mygov_service_not_available)
                .setButtons(ModalDialog.DialogButton(R.string.dhs_widgets_ok,
                    R.style.bt_button_primary_modal_error))
                .show(this, analyticsService)
        }
    }

    /**
     * The early returns skip everything once the application reports it was already started, and
     * when no dialog details are configured. The null-details return happens inside try, so
     * finally still hides the progress indicator shown just before. The blocking flag reaches the
     * view model before the dialog is built, and links in the markdown body go through
     * confirmAndOpen rather than opening directly.
     */
    private suspend fun showDetailsDialog() {
        if (medicareApplication.wasAlreadyStarted())
            return
        viewModel.showProgressIndicator()
        try {
            val dialogDetails = environmentConfig.getDialogDetails()
                ?: return
            val blocking = dialogDetails.blocking
            viewModel.configureBlock(this, blocking)
            val dialogBuilder = resolveAlertType(dialogDetails.alertType)
            dialogBuilder.setLayout(R.layout.dhs_dialog_markdown_message_modal)
            // A blank title leaves the preset's own title in place.
            if (!dialogDetails.title.isBlank()) {
                dialogBuilder.setTitle(dialogDetails.title)
            }
            val markdownRenderer = MarkdownRenderer.Builder(this)
                    .setLinkHandler { url ->
                        confirmAndOpen(url, this)
                    }
                    .build()
            val md = markdownRenderer.render(dialogDetails.body)
            dialogBuilder.setMessage(md)
            dialogBuilder.show(this)
        } finally {
            viewModel.hideProgressIndicator()
        }
    }

    // Launcher for the PIN login and terms screens
    private val introductionLauncher = registerForActivityResult(IntroductionContract()) { result ->
        handleActivityResult(result.resultCode, result.data)
    }

    private val medicareLauncher = registerForActivityResult(MedicareContract()) { result ->
        handleActivityResult(result.resultCode, result.data)
    }

    /**
     * clearWebData is launched and not awaited, so the token is cleared and the terms flow starts
     * before web data clearing finishes. The display name is updated after the token is cleared,
     * so it reflects the cleared state.
     */
    private fun clearSession() {
        lifecycleScope.launch {
            AppUtils.clearWebData(null)
        }
        viewModel.clearRefreshToken(this)

        navigateToTerms()
        viewModel.updateDisplayName(this)
    }

    /**
     * Matching is exact and case-sensitive: "help" gives the help preset, while "Help", an empty
     * string or any unknown value falls through to the info preset.
     */
    private fun resolveAlertType(alertType: String): ModalDialog.Builder {
        return when (alertType) {
            "warning" -> ModalDialog.warningPreset()
            "error" -> ModalDialog.errorPreset()
            "help" -> ModalDialog.helpPreset()
            else -> ModalDialog.infoPreset()
        }
    }

    /**
     * With a stored name such as "Alex" the name is formatted into the named message; a null name
     * gives the generic message.
     */
    private fun buildSwitchAccountMessage(): String {
        val registeredUserName = viewModel.getDisplayName(this)
        return registeredUserName?.let { getString(R.string.sign_in_someone_else_with_name_modal_message, it) }
            ?: getString(R.string.sign_in_someone_else_modal_message)
    }

    /**
     * Only codes 4, 5, 7 and 8 to 11 are handled; any other code, including the standard OK and
     * cancelled results, is ignored and leaves this screen as it is. Code 4 relaunches the main
     * flow, whose own result comes back here again.
     */
    private fun handleActivityResult(resultCode: Int, data: Intent?) {
        when (resultCode) {
            4 -> {
                medicareLauncher.launch(null)
            }
            5 -> {
                analyticsService.enterAction("Showing session timeout modal").end()
                ModalDialog.infoPreset()
                    .setTitleResId(R.string.timeout_title)
                    .setMessageResId(R.string.session_timed_out)
                    .show(this, analyticsService)
            }
            7 -> {
                // The road-block text comes from the returned intent's "roadBlockMsg" extra,
                // falling back to the default string when there is no intent or no extra.
                val roadBlockMessage = data?.getStringExtra("roadBlockMsg")
                    ?: getString(R.string.road_block_message)
                // Codes 7 and 11 show their dialogs from a coroutine on mainDispatcher, while the
                // other modals are shown directly.
                lifecycleScope.launch(mainDispatcher) {
                    DialogHelper.showErrorMessage(
                        this@StartActivity,
                        R.string.logged_out,
                        roadBlockMessage
                    )
                }
            }
            9 -> {
                analyticsService.enterAction("Showing SNA modal").end()
                ModalDialog.errorPreset()
                    .setTitleResId(R.string.logged_out)
                    .setMessageResId(R.string.service_not_available_alert_msg)
                    .show(this, analyticsService)
            }
            11 -> {
                analyticsService.enterAction("Showing login timeout modal").end()
                lifecycleScope.launch(mainDispatcher) {
                    DialogHelper.showWarningMessage(
                        this@StartActivity,
                        R.string.login_timeout,
                        R.string.stalled_login_message
                    )
                }
            }
            // Codes 8 and 10 both open ForceUpdateActivity and finish this screen, so it is not
            // left underneath. The code goes with it: the cached access details are cleared on
            // logout, so the screen cannot re-derive which check failed when it is (re)created.
            8 -> {
                startActivity(
                    Intent(
                        this,
                        ForceUpdateActivity::class.java
                    ).putExtra(ForceUpdateActivity.EXTRA_RESULT_CODE, 8)
                )
                finish()
            }

            10 -> {
                startActivity(
                    Intent(
                        this,
                        ForceUpdateActivity::class.java
                    ).putExtra(ForceUpdateActivity.EXTRA_RESULT_CODE, 10)
                )
                finish()
            }
        }
    }

    /**
     * Starts the activity that lists documents saved for offline viewing.
     */
    private fun openOfflineDocumentsScreen() {
        // The analytics action is entered, given its event and ended before the screen starts, so
        // tracking does not depend on that screen.
        val action = analyticsService.enterAction("OfflineDocument")
        action.sendEvent("ViewOfflineDocuments")
        action.end()
        val intent = Intent(this, SavedDocumentsListActivity::class.java)
        startActivity(intent)
    }

    /**
     * Registered users go straight to PIN login; everyone else is sent through terms first.
     */
    private fun routeByRegistration() {
        if (viewModel.isRegisteredMapUser(this))
            navigateToPinLogin()
        else
            navigateToTerms()
    }

    private fun doNothing() = Unit

    private fun navigateToTerms() {
        // The string key selects which introduction screen IntroductionContract opens; either
        // screen reports back through introductionLauncher.
        introductionLauncher.launch("terms")
    }

    private fun navigateToPinLogin() {
        introductionLauncher.launch("pinLogin")
    }

    private fun showSwitchAccountDialog() {
        // Only OK carries an action; cancel is given none, so dismissing leaves the session
        // untouched.
        val okButton =  ModalDialog.DialogButton(R.string.ok, R.style.bt_button_primary_modal_warning) {
            onSwitchAccountConfirmed()
        }
        val cancelButton = ModalDialog.DialogButton(R.string.cancel, R.style.bt_button_secondary_modal_warning)

        ModalDialog.warningPreset()
            .setTitleResId(R.string.sign_in_someone_else_modal_title)
            .setMessage(buildSwitchAccountMessage())
            .setButtons(okButton, cancelButton)
            .show(this, analyticsService)
    }

    // De-registers the stored refresh token, then clears the session whatever the outcome
    private fun onSwitchAccountConfirmed() {
        // Without a stored refresh token nothing happens, so the session is not cleared and no
        // navigation follows.
        val refreshToken = viewModel.getRefreshToken(this)
        if (refreshToken != null) {
            // Both callbacks passed to subscribe call clearSession, so the local session is cleared
            // whether or not de-registration succeeds. They run on the main thread, which
            // clearSession's view state needs. The progress indicator is shown in doOnSubscribe
            // and hidden in doFinally.
            Single.fromCallable(DeRegisterCallable(myGovOauthClient, httpsClient, refreshToken))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { viewModel.showProgressIndicator() }
                .doFinally {
                    // Launching in lifecycleScope means the indicator update is dropped if the
                    // activity has already been destroyed when the call finishes.
                    lifecycleScope.launch {
                        viewModel.hideProgressIndicator()
                    }
                }
                .subscribe({ clearSession() }, { error ->
                    clearSession()
                    Log.d("StartActivity", "Error calling de-register callable. $error")
                })
        }
    }

    companion object
}
