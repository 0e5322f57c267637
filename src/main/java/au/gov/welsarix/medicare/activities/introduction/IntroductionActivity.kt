/*
 * Hosts the introduction navigation graph and sends the user to onboarding, terms of use, PIN
 * login or straight on to StartActivity. The choice depends on the launch intent's "action" extra,
 * the stored identity token and a saved preference. onCreate links the toolbar to the
 * NavController, picks a route only while the graph still sits on initialisingFragment, and
 * installs a back handler. IntroductionActions callbacks from the fragments then drive later
 * navigation. Between onResume and onPause the activity is registered on the event bus, and its
 * @Subscribe handlers turn login, error and web-page events into dialogs, result codes and
 * finish() calls.
 */
package au.gov.welsarix.medicare.activities.introduction

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import androidx.activity.addCallback
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupActionBarWithNavController
import app.component.medicareApplication
import app.helpers.DialogHelper
import app.helpers.EventBus
import app.helpers.ModalDialog
import app.helpers.ResourceProvider
import app.identity.IdentityService
import events.CancelLoginEvent
import app.login.IsamLoginSuccessEvent
import app.models.DhsDialogHolder
import app.models.FlagHolder
import app.models.LaunchWebPageEvent
import app.models.OptionalDhsDialog
import app.events.InvalidTokenEvent
import app.events.AccessDeniedEvent
import app.events.LoggingInErrorEvent
import app.events.CloseDialogEvent
import app.events.NotLinkedEvent
import app.events.OrphanedUserEvent
import au.gov.welsarix.expressplus.medicare.R
import au.gov.welsarix.medicare.activities.StartActivity
import au.gov.welsarix.medicare.utils.PreferencesEnum
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import com.google.common.eventbus.Subscribe
import tracing.ClickTracer
import tracing.TracedActivitySupport

class IntroductionActivity : HiltIntroductionActivity(), IntroductionActions {

    companion object

    @Inject
    lateinit var identityService: IdentityService

    @Inject
    lateinit var eventBus: EventBus

    @Inject
    lateinit var resourceProvider: ResourceProvider

    @Inject
    lateinit var mainDispatcher: CoroutineDispatcher

    private lateinit var navController: NavController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_introduction)

        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)

        navController = findNavController(R.id.nav_host_fragment)

        // Both listed destinations count as top level, so the toolbar shows no up arrow on them.
        // The fallback listener returns false, reporting up as unhandled when the controller
        // cannot go further.
        val appBarConfiguration = AppBarConfiguration.Builder(
            setOf(
                R.id.initialisingFragment,
                R.id.onBoardingFragment
            )
        ).setOpenableLayout(null)
            .setFallbackOnNavigateUpListener { false }
            .build()

        setupActionBarWithNavController(navController, appBarConfiguration)

        // Up clicks go straight to navigateUp. The finally block makes every ClickTracer enter
        // call pair with an exit, even if navigation throws.
        toolbar.setNavigationOnClickListener { v ->
            ClickTracer.onClickEnter(v)
            try {
                navController.navigateUp()
            } finally {
                ClickTracer.onClickExit()
            }
        }

        // Routing runs only on the graph's start destination, so a restored back stack that has
        // already moved past it is not routed again.
        if (navController.currentDestination?.id == R.id.initialisingFragment) {
            // Missing extras or a missing "action" key fall to the else branch.
            when (intent.extras?.getString("action")) {
                "pinLogin" -> {
                    navigateToPinLogin()
                }
                "terms" -> {
                    navigateToTermsOfUse()
                }
                else -> {
                    proceedToStart()
                }
            }
        }

        // System back is routed through handleBack while this activity is the lifecycle owner of
        // the callback.
        onBackPressedDispatcher.addCallback(this) {
            handleBack()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.help, menu)
        return true
    }

    /**
     * The trace starts before the menu is handled, and the finally block ends it on every exit
     * path, including super's result and thrown exceptions.
     */
    override fun onOptionsItemSelected(item: MenuItem) =
        TracedActivitySupport.traceOnOptionsItemSelected(item).let {
            try {
                when (item.itemId) {
                    R.id.help_menu -> {
                        navController.navigate(
                            R.id.action_global_helpFragment,
                            bundleOf("enabledTag" to getHelpTag())
                        )
                        true
                    }
                    else -> super.onOptionsItemSelected(item)
                }
            } finally {
                TracedActivitySupport.traceOnOptionsItemSelectedDone()
            }
        }

    /**
     * For example, on privacyFragment the tag is "menu_PrivacyPolicy", and any destination not
     * listed here yields an empty string.
     */
    private fun getHelpTag() =
        when (navController.currentDestination?.id) {
            R.id.onBoardingFragment -> "login_Onboarding"
            R.id.importantInformationFragment, R.id.mapTermsOfUseFragment -> "login_TermsAndConditions"
            R.id.privacyFragment -> "menu_PrivacyPolicy"
            else -> ""
        }

    private fun getIdentityToken(): String? {
        return identityService.getToken(this)
    }

    private fun hasIdentityToken(): Boolean {
        // A token counts as present whenever the identity service returns a non-null value,
        // whatever its content.
        return getIdentityToken() != null
    }

    private fun isIdentityMissing() = !hasIdentityToken()

    /**
     * With no token and the onboarding flag unset, the graph moves to onboarding. Otherwise
     * StartActivity opens and this activity finishes, so back does not return to it.
     */
    private fun proceedToStart() {
        if (shouldShowOnBoarding()) {
            navController.navigate(R.id.action_initialisingFragment_to_onBoardingFragment)
        } else {
            startActivity(Intent(this, StartActivity::class.java))
            finish()
        }
    }

    private fun hasSeenOnBoarding(): Boolean {
        return PreferencesEnum.HAS_SEEN_ON_BOARDING.getBoolean(this, false)
    }

    /**
     * Onboarding is shown only when both hold: no identity token and the seen flag still false
     * (its default).
     */
    private fun shouldShowOnBoarding() = isIdentityMissing() && !hasSeenOnBoarding()

    override fun onPrivacyLinkClicked() {

        // The OK button opens the privacy URL through openUrl. Cancel carries no action and only
        // closes the dialog.
        ModalDialog.warningPreset()
            .setTitleResId(R.string.privacy)
            .setMessageResId(R.string.this_will_leave_the_app_msg)
            .setButtons(
                ModalDialog.DialogButton(
                    R.string.ok,
                    R.style.bt_button_primary_modal_warning
                ) { openUrl(getString(R.string.privacy_url)) },
                ModalDialog.DialogButton(
                    R.string.cancel,
                    R.style.bt_button_secondary_modal_warning
                )
            )
            .show(this)
    }

    override fun onTermsOfUseLinkClicked() {
        navController.navigate(R.id.action_termsOfUseFragment_to_mapTermsOfUseFragment)
    }

    /**
     * The login fragment is reached with "register" here, while navigateToPinLogin uses the same
     * action with "pinLogin".
     */
    override fun onTermsAgreed() {
        navController.navigate(
            R.id.action_global_loginFragment,
            bundleOf("action" to "register")
        )
    }

    override fun onContinue() {
        // The flag is saved before leaving, so later calls to shouldShowOnBoarding skip
        // onboarding.
        PreferencesEnum.HAS_SEEN_ON_BOARDING.setBoolean(this, true)
        startActivity(Intent(this, StartActivity::class.java))
        finish()
    }

    private fun navigateToPinLogin() {
        navController.navigate(
            R.id.action_global_loginFragment,
            bundleOf("action" to "pinLogin")
        )
    }

    private fun navigateToTermsOfUse() {
        navController.navigate(R.id.action_initialisingFragment_to_termsOfUseFragment)
    }

    private fun openUrl(url: String) {
        // The launch uses the injected dispatcher inside lifecycleScope, so it is cancelled if the
        // activity is destroyed before it runs.
        lifecycleScope.launch(mainDispatcher) {
            resourceProvider.openUrl(this@IntroductionActivity, url)
        }
    }

    @Subscribe
    fun onLaunchWebPageEvent(event: LaunchWebPageEvent) {
        // Only delivered while registered on the bus, between onResume and onPause.
        showLeaveAppDialog(event.title, event.message, event.url)
    }

    private fun showLeaveAppDialog(
        @StringRes title: Int,
        @StringRes message: Int,
        url: String
    ) {
        lifecycleScope.launch(mainDispatcher) {
            DialogHelper.showWarningModalWithAction(
                this@IntroductionActivity,
                title,
                message,
                R.string.browser_leave_primary_button,
                {
                    // The primary button opens the URL. The trailing empty lambda gives the
                    // secondary button no extra action.
                    openUrl(url)
                },
                R.string.browser_leave_secondary_button
            ) {}
        }
    }

    @Subscribe
    fun onCancelLoginEvent(event: CancelLoginEvent) {
        Log.d("IntroductionActivity", "login was cancelled")
        finish()
    }

    @Subscribe
    fun onLoginEvent(event: IsamLoginSuccessEvent) {
        Log.d("IntroductionActivity", "Successful login")

        // The caller receives result code 4 before this activity closes.
        setResult(4)
        finish()
    }

    @Subscribe
    fun onUnexpectedError(event: FlagHolder) {
        // A true flag logs out through the application object and closes this activity. A false
        // flag only shows an info dialog, and the activity stays open.
        if (event.flag) {
            medicareApplication.logout()
            finish()
        } else {
            lifecycleScope.launch {
                ModalDialog.infoPreset()
                    .setTitleResId(R.string.error)
                    .setMessageResId(R.string.unexpected_error)
                    .show(this@IntroductionActivity, null)
            }
        }
    }

    @Subscribe
    fun onMyGovLoggingInErrorEvent(event: LoggingInErrorEvent) {

        // No dismiss action is passed, so the button only sets 704 and finishes.
        showErrorDialog(R.string.mygov_check_details, 704)
    }

    @Subscribe
    fun onNotLinkedEvent(event: NotLinkedEvent) {
        showErrorDialog(R.string.mygov_not_linked_error_message, 705) {
            identityService.logout(this)
        }
    }

    @Subscribe
    fun onInvalidMyGovTokenEvent(event: InvalidTokenEvent) {
        showErrorDialog(R.string.invalid_mygov_token_modal_message, 704) {
            identityService.logout(this)
        }
    }

    @Subscribe
    fun onOrphanedUserEvent(event: OrphanedUserEvent) {
        // Unlike the other error dialogs, this one returns RESULT_OK after the identity logout.
        showErrorDialog(R.string.mygov_orphaned_user_message, RESULT_OK) {
            identityService.logout(this)
        }
    }

    @Subscribe
    fun onMyGovDeniedEvent(event: AccessDeniedEvent) {
        // Closes at once with result 703 and shows no dialog.
        setResult(703)
        finish()
    }

    @Subscribe
    fun onMyGovMapCloseEvent(event: CloseDialogEvent) {
        // A close event is handled exactly like a system back press.
        handleBack()
    }

    @Subscribe
    fun onServiceNotAvailableEvent(event: OptionalDhsDialog) {
        // The dialog carried by the event is re-posted as a DhsDialogHolder for other subscribers
        // to show.
        finish()
        eventBus.post(DhsDialogHolder(event.dhsDialog))
    }

    private fun showErrorDialog(
        @StringRes message: Int,
        result: Int,
        onDismiss: (() -> Unit)? = null
    ) {
        // The button runs onDismiss first, then sets the result and finishes, so any logout
        // happens while the activity is still alive. Nothing happens until the user taps the
        // button.
        lifecycleScope.launch {
            ModalDialog.errorPreset()
                .setTitleResId(R.string.login_failed)
                .setMessageResId(message)
                .setButtons(
                    ModalDialog.DialogButton(
                        R.string.dhs_widgets_ok,
                        R.style.bt_button_primary_modal_error
                    ) {
                        onDismiss?.invoke()
                        setResult(result)
                        finish()
                    },
                ).show(this@IntroductionActivity, null)
        }
    }

    override fun onPause() {
        super.onPause()
        // Pairs with the registration in onResume, so handlers fire only while the activity is in
        // the foreground.
        eventBus.unregister(this)
    }

    override fun onResume() {
        super.onResume()
        eventBus.register(this)
        // The action bar stays hidden on the initialising screen and is shown on every other
        // destination.
        if (navController.currentDestination?.id == R.id.initialisingFragment) {
            supportActionBar?.hide()
        } else {
            supportActionBar?.show()
        }
    }

    private fun handleBack() {

        // On the initialising fragment, back closes the activity. Anywhere else it goes up one
        // level in the graph.
        val currentDestination = navController.currentBackStackEntry?.destination

        if (currentDestination?.id == R.id.initialisingFragment) {
            finish()
        } else {
            navController.navigateUp()
        }
    }
}
