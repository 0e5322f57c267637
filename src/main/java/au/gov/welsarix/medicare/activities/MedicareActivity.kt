/*
 * Hosts the app's main screen, where native navigation fragments and a single WebView showing MOA
 * web pages take turns on screen, switched through HomeViewModel. The @Subscribe methods handle
 * events posted on eventBus by the web client, dialogs and menus. Each one navigates, shows a
 * dialog, loads a page in the web view, or finishes the activity with a result code. The web page
 * talks back through the moaNativeInterface bridge: it posts JSON that either refreshes tasks or
 * cards, or records the document type later given to the PDF viewer. onCreate wires the toolbar,
 * navigation and web view before any page load, and onDestroy wipes the web view's history, cache
 * and cookies and logs the application out.
 */
package au.gov.welsarix.medicare.activities

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.Toast
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import au.gov.welsarix.expressplus.medicare.BR
import au.gov.welsarix.expressplus.medicare.R
import app.databinding.HomeBinding as ActivityMedicareBinding
import au.gov.welsarix.medicare.models.menu.NativeMenuService
import au.gov.welsarix.medicare.models.task.TaskAction
import au.gov.welsarix.medicare.services.task.TaskManageDetails
import au.gov.welsarix.medicare.viewmodels.HomeViewModel
import au.gov.welsarix.medicare.webview.MedicareChromeClient
import au.gov.welsarix.medicare.webview.MedicareChromeClientHandler
import au.gov.welsarix.medicare.webview.MedicareWebViewClient
import au.gov.welsarix.medicare.webview.WebViewDownloadListener
import au.gov.welsarix.medicare.webview.WebViewHelper
import app.auth.MyGovOauthClient
import com.google.common.eventbus.Subscribe
import contracts.FileChooserContract
import app.cookie.MedicareCookieJar
import app.environment.EnvironmentConfig
import app.models.AppTooOldEvent
import app.models.UrlPath
import app.models.DhsDialogEvent
import app.models.DownloadUrlEvent
import app.models.FlagHolder
import app.models.SaveToGoogleWalletEvent
import app.models.HelpTopicsEvent
import app.models.HomeViewTransitionEvent
import events.InvalidMedicareCardEvent
import app.models.LaunchWebPageEvent
import app.models.LogoutEvent
import app.models.MenuEntry
import events.NavigateBackToViewEvent
import models.LoginCompleteEvent
import app.models.OsUnsupportedEvent
import app.models.PdfBinaryDownloadEvent
import app.models.ReturnHomeEvent
import app.models.RefreshTasksEvent
import app.models.DhsDialogHolder
import app.models.OptionalDhsDialog
import events.ShowConfirmationEvent
import app.models.TaskDialogActionEvent
import app.identity.IdentityService
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import events.MoaErrorEvent
import events.CancelLoginEvent
import app.events.InvalidTokenEvent
import app.events.BusyState
import app.events.AccessDeniedEvent
import app.events.LoggingInErrorEvent
import app.events.CloseDialogEvent
import app.events.NotLinkedEvent
import app.events.OrphanedUserEvent
import app.http.HttpsClient
import org.json.JSONObject
import tracing.ClickTracer
import tracing.TracedActivitySupport
import app.component.PdfHelper
import app.component.medicareApplication
import app.helpers.DialogHelper
import app.helpers.ModalDialog
import app.helpers.ResourceProvider
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject

/**
 * MedicareChromeClient is built with this activity as its handler in configureWebView. That is how
 * web page file chooser requests arrive at showFileChooser.
 */
class MedicareActivity : HiltMedicareActivity(), MedicareChromeClientHandler {

    companion object {
        private const val LOG_TAG = "MedicareActivity"

        /**
         * Starting value of documentType. It stays in use until the web page posts a docType
         * callback.
         */
        private const val IHS_DOCUMENT_TYPE = "IHS"

        /**
         * Keys and values read from bridge JSON. For example, {"refresh":"Tasks"} empties and
         * reloads tasks, {"refresh":"OrganDonorCard"} reloads cards, and {"docType":"X"} stores X
         * as documentType.
         */
        private const val CALLBACK_BODY_REFRESH = "refresh"
        private const val CALLBACK_BODY_DOCTYPE = "docType"
        private const val CALLBACK_BODY_TASKS = "Tasks"
        private const val CALLBACK_BODY_MEDICARE_CARD = "MedicareCard"
        private const val CALLBACK_BODY_ORGAN_DONOR_CARD = "OrganDonorCard"
    }

    @Inject
    lateinit var resourceProvider: ResourceProvider

    @Inject
    lateinit var medicareCookieJar: MedicareCookieJar

    @Inject
    lateinit var environmentConfig: EnvironmentConfig

    @Inject
    lateinit var medicareHttpsClient: HttpsClient

    @Inject
    lateinit var myGovOauthClient: MyGovOauthClient

    @Inject
    lateinit var identityService: IdentityService

    private val homeViewModel by viewModels<HomeViewModel>()

    /**
     * Assigned in onCreate. onDestroy uses it directly, so it relies on onCreate having run.
     */
    private lateinit var globalWebView: WebView

    /**
     * Nullable, and every load goes through a safe call, so a load attempted before onCreate sets
     * it does nothing.
     */
    private var webViewHelper: WebViewHelper? = null

    /**
     * Set when an Angular menu entry is tapped. openDownloadedPdf reads it by default and passes
     * it on as isSaveOfflinePermitted.
     */
    var isLoadingImmunisationHistory: Boolean = false

    /**
     * Holds the restored state bundle, or the launch extras on first start. onSaveInstanceState
     * copies it back so it survives each recreation.
     */
    private var savedExtras: Bundle? = null

    /**
     * Last document type reported by the web page. It is sent with every PDF opened in
     * launchPdfViewer.
     */
    private var documentType = IHS_DOCUMENT_TYPE

    /**
     * Launches a activity to pick file to upload to MOA
     * */
    private val filePickerLauncher =
        registerForActivityResult(FileChooserContract()) { result: Array<Uri>? ->
            handleFileChooserResult(result)
        }

    /**
     * The setup order matters. The locale is set before super.onCreate, the views and
     * navController exist before the web view client is built, and the reset and landing pages
     * load only at the end.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        Log.d(LOG_TAG, "onCreate: " + hashCode())

        forceEnglishLocale()
        // A restored state bundle takes precedence. On a fresh launch savedInstanceState is null,
        // so the intent extras are kept instead.
        savedExtras = savedInstanceState ?: intent.extras
        super.onCreate(savedInstanceState)

        val binding: ActivityMedicareBinding = DataBindingUtil.setContentView(this, R.layout.activity_medicare)
        setSupportActionBar(binding.toolbar)
        // Every back press, including those raised by triggerBackPress, goes to goBackPage instead
        // of the default finish.
        onBackPressedDispatcher.addCallback(this) {
            goBackPage()
        }

        // Tapping the progress overlay counts as a back press.
        binding.rootProgress.setOnClickListener(::onBackButtonClick)

        // The local variable shadows the field until it is assigned below, after the bridge is
        // attached.
        val globalWebView = binding.medicareWebView
        // global webView interface to interact with native
        globalWebView.addJavascriptInterface(
            JavaScriptBridge(::handleWebViewCallback),
            "moaNativeInterface",
        )
        // Stored before configureWebView and the first loads, since onDestroy and the helper both
        // need it.
        this.globalWebView = globalWebView
        // All later page loads go through this helper rather than the WebView directly.
        this.webViewHelper = WebViewHelper(globalWebView)

        //  view model variable used by data binding
        binding.setVariable(BR.homeViewModel, homeViewModel)
        // Needed so observable values in homeViewModel, such as web view and progress visibility,
        // update the bound layout.
        binding.lifecycleOwner = this

        val navHost = findNavController(R.id.nav_host_fragment)
        // From here on, navController is the controller that every navigate, navigateUp and
        // popBackStack call in this class uses.
        navController = navHost

        // Passing each menu ID as a set of Ids bcause each menu should be considered as top level destinations.
        val appBarConfiguration = AppBarConfiguration.Builder(
            setOf(R.id.home_page_fragment, R.id.card_fragment, R.id.menu_fragment)
        )
            .setDrawerLayout(null)
            .setFallbackOnNavigateUpListener { true }
            .build()

        binding.toolbar.setupWithNavController(
            navController, appBarConfiguration
        )

        // homeViewModel receives every destination change, including the bottom-navigation and
        // toolbar ones set up here.
        navController.addOnDestinationChangedListener(homeViewModel)

        binding.bottomNavigationView.setupWithNavController(navController)

        // Replaces the listener that setupWithNavController installed above. That is why it must
        // come after it: the navigation icon now goes through handleToolbarNavigation, which can
        // finish on the login roadblock.
        binding.toolbar.setNavigationOnClickListener { view ->
            onToolbarNavigationClick(view)
        }

        // The client reports each finished URL to redirectToMultiCardIfLanding, which may redirect
        // the landing page to the multi-card page.
        configureWebView(
            MedicareWebViewClient(
                context = this,
                environmentConfig = environmentConfig,
                eventBus = eventBus,
                medicareCookieJar = medicareCookieJar,
                myGovOauthClient = myGovOauthClient,
                medicareHttpsClient = medicareHttpsClient,
                webView = globalWebView,
                analyticsService = analyticsService,
                urlFinishedCallback = ::redirectToMultiCardIfLanding,
            ), globalWebView
        )

        homeViewModel.updateProgressBarVisibility(View.GONE)

        // showMainLayout also loads the reset page, so the web view first gets the reset route and
        // then the landing page loaded two lines below.
        showMainLayout()

        homeViewModel.startupUrlLoaded(this, repository)

        loadLandingPage()
    }

    /**
     * Runs after super.onDestroy. The web view is cleared before it is destroyed, because it
     * cannot be used after destroy().
     */
    override fun onDestroy() {
        super.onDestroy()
        Log.d(LOG_TAG, "onDestroy called")

        globalWebView.clearHistory()
        globalWebView.clearCache(true)

        // Cookies are cleared along with the web cache, so no session survives this activity.
        medicareCookieJar.clear()
        globalWebView.destroy()
        medicareApplication.logout()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.help, menu)
        return true
    }

    /**
     * The trace end call sits in finally, so it runs even if super.onOptionsItemSelected throws.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        TracedActivitySupport.traceOnOptionsItemSelected(item)
        return try {
            when (item.itemId) {
                R.id.help_menu -> {
                    // Post medicare help event with the tag name.
                    val helpTopicsEvent = HelpTopicsEvent(homeViewModel.helpTag)
                    // This class handles the event itself in onMedicareHelpEvent, which opens the
                    // help fragment filtered by the tag.
                    eventBus.post(helpTopicsEvent)
                    true
                }
                else -> {
                    super.onOptionsItemSelected(item)
                }
            }
        } finally {
            TracedActivitySupport.traceOnOptionsItemSelectedDone()
        }
    }

    override fun onResume() {
        super.onResume()
        Log.d(LOG_TAG, "onResume: " + hashCode())
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The extras go in first, so the views' and fragments' state saved now replaces any older
        // state that a restored bundle carries.
        savedExtras?.let {
            // putAll runs first, and super then writes the current view and fragment state over
            // any matching keys.
            outState.putAll(it)
        }
        super.onSaveInstanceState(outState)
    }

    /**
     * Finishes with result code 10 for the caller to act on.
     */
    @Subscribe
    fun onOsNotSupportedEvent(event: OsUnsupportedEvent) {
        setResult(10)
        finish()
    }

    @Subscribe
    fun onOrphanedUserEvent(event: OrphanedUserEvent) {
        // Result -1 is passed to setResult. The OK button restarts login before the activity
        // finishes.
        showErrorDialog(R.string.mygov_orphaned_user_message, -1, onOkButtonClicked = {
            identityService.restartLogin(this)
        })
    }

    @Subscribe
    fun onMyGovDeniedEvent(event: AccessDeniedEvent) {
        // Finishes with result code 703 and shows no dialog.
        setResult(703)
        finish()
    }

    @Subscribe
    fun onMyGovLoggingInErrorEvent(event: LoggingInErrorEvent) {
        // Unlike the orphaned and not-linked cases, OK only sets 704 and finishes, without
        // restarting login.
        showErrorDialog(R.string.mygov_check_details, 704)
    }

    @Subscribe
    fun onMyGovMapCloseEvent(event: CloseDialogEvent) {
        // The dialog's OK closes the screen.
        showErrorDialog(R.string.mygov_service_not_available, -1)
    }

    @Subscribe
    fun onNotLinkedEvent(event: NotLinkedEvent) {
        // Same flow as the orphaned-user case, but finishes with result code 705.
        showErrorDialog(R.string.mygov_not_linked_error_message, 705, onOkButtonClicked = {
            identityService.restartLogin(this)
        })
    }

    // Perform the action chosen in a task dialog.
    @Subscribe
    fun onTaskDialogActionEvent(taskDialogActionEvent: TaskDialogActionEvent) {
        Log.d(LOG_TAG, "onTaskDialogActionEvent: $taskDialogActionEvent")
        // The route prefix of the action picks the handler. See handleTaskAction.
        handleTaskAction(taskDialogActionEvent.taskAction, taskDialogActionEvent.taskCode)
    }

    // If app see an invalid myGov token it should restart the login process.
    @Subscribe
    fun onInvalidMyGovTokenEvent(event: InvalidTokenEvent) {
        // OK runs restartLogin first, then setResult(704) and finish, as showErrorDialog orders
        // them.
        showErrorDialog(R.string.invalid_mygov_token_modal_message,
            704,
            onOkButtonClicked = {
                identityService.restartLogin(this)
            })
    }

    // Tell the user that the Medicare card number is invalid.
    @Subscribe
    fun onInvalidMedicareCardEvent(event: InvalidMedicareCardEvent) {
        // The dialog is built right away but shown from lifecycleScope, so the show is cancelled
        // if the activity is destroyed first.
        val dialog = ModalDialog.errorPreset()
            .setTitleResId(R.string.invalid_card_number_title)
            .setMessageResId(R.string.invalid_card_number_message)

        lifecycleScope.launch {
            dialog.show(this@MedicareActivity, analyticsService)
        }
    }

    @Subscribe
    fun onAccessErrorEvent(event: MoaErrorEvent) {
        // The message comes from the event. The only button finishes the activity without setting
        // a result.
        val dialog = ModalDialog.errorPreset().setMessage(event.message).setButtons(
            ModalDialog.DialogButton(R.string.dhs_widgets_ok,
                R.style.bt_button_primary_modal_error) { finish() }
        )
        lifecycleScope.launch {
            dialog.show(this@MedicareActivity, analyticsService)
        }
    }

    private fun openTaskWebLink(taskRouteUrl: String) {
        Log.d(LOG_TAG, "openTaskWebLink: $taskRouteUrl")
        // An empty route, which is also what a null route becomes in handleTaskAction, is ignored.
        if (taskRouteUrl.isNotEmpty()) {
            showLeaveAppDialog(
                titleId = R.string.browser_leave_title,
                messageId = R.string.browser_leave_msg,
                redirectUrl = taskRouteUrl,
            )
        }
    }

    @Subscribe
    fun onCovidImmunisationRecordRedirectEvent(event: UrlPath) {
        // The last path segment is taken as the IRN passed to the next activity.
        val irnNumber = event.getLastSegment()

        // Cached access details may be null. The activity is still started, with a null
        // medicareCard.
        homeViewModel.homeRepository.getCachedAccessDetails().let {
            startActivity(
                CovidImmunisationRecordActivity.createIntent(
                    context = this,
                    irnNumber = irnNumber,
                    savedCir = null,
                    medicareCard = it?.medicareCard
                )
            )
        }
    }

    @Subscribe
    fun onServiceNotAvailableEvent(event: OptionalDhsDialog) {
        // finish() only marks the activity to close, so the post that follows still runs and hands
        // the dialog on in a DhsDialogHolder.
        finish()
        eventBus.post(DhsDialogHolder(event.dhsDialog))
    }

    @Subscribe
    fun onReturnToMobileHomeAndRefreshTasksEvent(event: RefreshTasksEvent) {
        // The back stack is popped to home, the main layout is shown, and tasks are reloaded. See
        // returnHomeAndRefreshTasks.
        returnHomeAndRefreshTasks()
    }

    @Subscribe
    fun onReturnToMobileHomeEvent(event: ReturnHomeEvent) {
        // Return to the native Home page.
        showMainLayout()
    }

    // The road-block page (terms or card choice) is done: back up to the home page.
    @Subscribe
    fun onNavigationUpEvent(event: LoginCompleteEvent) {
        lifecycleScope.launch {
            // Run in lifecycleScope, so the navigation is dropped once the activity is destroyed.
            navController.navigateUp()
        }
    }

    @Subscribe
    fun onShowConfirmationEvent(event: ShowConfirmationEvent) {
        lifecycleScope.launch(mainDispatcher) {
            throw NullPointerException()
        }
    }

    @Subscribe
    fun onHomeViewTransitionEvent(event: HomeViewTransitionEvent) {
        // The keyboard is hidden before the fragment change requested by event.actionId.
        hideKeyboardAsync()

        lifecycleScope.launch {
            navController.navigate(event.actionId)
        }
    }

    @Subscribe
    fun onMedicareHelpEvent(event: HelpTopicsEvent) {
        Log.d(LOG_TAG, "onEvent: MedicareHelpEvent from " + event.helpTopicsTag)
        val args = Bundle().apply {
            // The help fragment receives the tag under the key enabledTag.
            putString("enabledTag", event.helpTopicsTag)
        }

        lifecycleScope.launch {
            navController.navigate(
                R.id.action_global_helpFragment, args
            )
        }
    }

    @Subscribe
    fun onGoogleWalletEvent(event: SaveToGoogleWalletEvent) {
        // The progress bar is shown before the coroutine starts, and the finally block hides it on
        // success, failure or cancellation.
        homeViewModel.updateProgressBarVisibility(View.VISIBLE)
        lifecycleScope.launch {
            try {
                val jwt = homeViewModel.retrieveInternationalCertificateJwt(event.url)
                // Both a null and a blank JWT count as a failed call and show the error dialog. A
                // usable one opens the Google Wallet save page.
                if (jwt == null || jwt.isBlank()) {
                    // Failed to call international CIR service.
                    Log.e(LOG_TAG, "Failed to retrieve international COVID-19 certificate.")
                    ModalDialog.errorPreset().setMessage("Failed to get COVID-19 digital certificate, please try again later.")
                        .show(this@MedicareActivity)
                } else {
                    openGoogleWalletSave(jwt)
                }
            } finally {
                homeViewModel.updateProgressBarVisibility(View.GONE)
            }
        }
    }

    /**
     * Returning true tells the WebView the app will deliver a result to filePathCallback.
     * handleFileChooserResult does this, with null when nothing was chosen.
     */
    override fun showFileChooser(
        filePathCallback: ValueCallback<Array<Uri>>,
        fileChooserParams: WebChromeClient.FileChooserParams,
    ): Boolean {
        // Kept in homeViewModel until the picker result arrives.
        homeViewModel.uploadFilePathCallback = filePathCallback
        launchImagePicker()
        return true
    }

    @Subscribe
    fun onUnexpectedError(event: FlagHolder) {

        // A true flag ends the session and closes the activity. A false flag, like the one posted
        // by launchImagePicker, only shows the generic error dialog.
        if (event.flag) {
            medicareApplication.invalidateSession()
            finishWithResultCode9()
        } else {
            val dialogBuilder = ModalDialog.errorPreset().
            setTitleResId(R.string.error).setMessageResId(R.string.unexpected_error)
            lifecycleScope.launch {
                dialogBuilder.show(this@MedicareActivity, analyticsService)
            }
        }
    }

    @Subscribe
    fun onForceUpdateEvent(event: AppTooOldEvent) {
        // Finishes with result code 8.
        setResult(8)
        finish()
    }

    @Subscribe
    fun onCancelLoginEvent(event: CancelLoginEvent) {
        Log.d(LOG_TAG, "login was cancelled")
        // Finishes without setting a result.
        finish()
    }

    @Subscribe
    fun onLaunchWebPageEvent(event: LaunchWebPageEvent) {
        // The event supplies the title, message and target URL for the leave-app confirmation.
        showLeaveAppDialog(
            titleId = event.title,
            messageId = event.message,
            redirectUrl = event.url
        )
    }

    @Subscribe
    fun onNavigateBackToViewEvent(event: NavigateBackToViewEvent) {
        lifecycleScope.launch {
            navController
            throw NullPointerException()
        }
    }

    @Subscribe
    fun onLogoutEvent(event: LogoutEvent) {
        Log.d(LOG_TAG, "onLogoutEvent called with confirmationRequired = " + event.confirmationRequired)
        // confirmationRequired decides whether a Yes/No dialog comes before logout. See logOut.
        logOut(event.confirmationRequired)
    }

    @Subscribe
    fun onMapBrowserBusyEvent(event: BusyState) {
        lifecycleScope.launch {
            // Maps the busy flag to a visibility: true becomes VISIBLE and false becomes GONE.
            homeViewModel.updateProgressBarVisibility(if (event.isBusy) View.VISIBLE else View.GONE)
        }
    }

    @Subscribe
    fun onPdfBinaryDownloadEvent(event: PdfBinaryDownloadEvent) {
        Log.d(LOG_TAG, "OnPdfBinaryDownloadEvent('${event.url}')")
        // The download runs on ioDispatcher. The event turns its URL into a full URL from
        // environmentConfig before the fetch.
        lifecycleScope.launch(ioDispatcher) {
            homeViewModel.updateProgressBarVisibility(View.VISIBLE)
            // Get the full file path of PDF file.
            val pdfPath = PdfHelper.downloadPdf(
                this@MedicareActivity,
                medicareHttpsClient,
                defaultDispatcher,
                event.resolveUrl(environmentConfig),
            )
            // downloadPdf's result may be null. openDownloadedPdf then shows a failure toast
            // instead of the viewer.
            openDownloadedPdf(pdfPath)
            homeViewModel.updateProgressBarVisibility(View.GONE)
        }
    }


    @Subscribe
    fun onDocumentDownloadEvent(event: DownloadUrlEvent) {
        // Decodes the base64 content from the event's URL into a file on defaultDispatcher and
        // waits 200 ms. It then opens the result in a separate main-dispatcher coroutine.
        lifecycleScope.launch(defaultDispatcher) {
            homeViewModel.updateProgressBarVisibility(View.VISIBLE)
            val filepath = PdfHelper.saveBase64File(this@MedicareActivity, event.url)
            delay(200)
            lifecycleScope.launch(mainDispatcher) {
                openDownloadedPdf(filepath)
            }

            homeViewModel.updateProgressBarVisibility(View.GONE)
        }
    }

    @Subscribe
    fun onDhsDialogEvent(event: DhsDialogEvent) {
        lifecycleScope.launch {
            // The dialog object comes fully built in the event and is shown as is.
            event.dhsDialog.show(this@MedicareActivity, analyticsService)
        }
    }

    @Subscribe
    fun onMenuServiceTappedEvent(event: MenuEntry) {
        Log.d(LOG_TAG, "onMenuServiceTappedEvent: event$event")
        // Three cases. Native entries are handled in the app, Angular entries load in the web
        // view, and any other entry leaves the app for serviceURI after confirmation.
        when {
            event.menuService.serviceNative -> {
                // The main layout is restored first, so a native entry never opens over the web
                // view.
                showMainLayout()
                when (event.menuService.nativeMenuService) {
                    NativeMenuService.TERMS_OF_USE -> openTermsOfUseReadOnly()
                    NativeMenuService.ACKNOWLEDGEMENTS -> {
                        // Goes back through eventBus, so onHomeViewTransitionEvent hides the
                        // keyboard and navigates.
                        eventBus.post(HomeViewTransitionEvent(R.id.action_menu_fragment_to_acknowledgementsFragment))
                    }
                    NativeMenuService.LOGOUT -> eventBus.post(LogoutEvent())
                    else -> Log.d(LOG_TAG, "onMenuServiceTappedEvent not handled:${event.menuService.nativeMenuService}")
                }
            }
            event.menuService.isAngular -> {
                // Recorded before the load. A PDF downloaded from this page later uses it as the
                // save-offline permission.
                isLoadingImmunisationHistory = event.isImmunisationHistory()
                Log.d(LOG_TAG, "onMenuServiceTappedEvent isLoadingImmunisationHistory:$isLoadingImmunisationHistory")
                // The view switches before the load, the same order handleTaskAppRoute uses.
                homeViewModel.switchToWebView()
                webViewHelper?.loadUrl(event.resolveServiceUrl(getBaseUrl()))
            }
            else -> {
                showLeaveAppDialog(
                    titleId = R.string.warning,
                    messageId = R.string.this_will_leave_the_app_msg,
                    redirectUrl = event.menuService.serviceURI ?: "",
                )
            }
        }
    }

    /**
     * Opens the downloaded PDF, or tells the user that the download failed.
     */
    private fun openDownloadedPdf(
        filePath: String?,
        isLoadingImmunisationHistory: Boolean = this.isLoadingImmunisationHistory,
    ) {
        // The default argument reads the field when the call is made. A null path, from a failed
        // download, shows a toast on the main dispatcher instead.
        if (filePath != null) {
            launchPdfViewer(filePath, isLoadingImmunisationHistory)
        } else {
            lifecycleScope.launch(mainDispatcher) {
                Toast.makeText(
                    this@MedicareActivity,
                    "Failed to download statement. Please try again later.",
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    /**
     * Opens the PDF in PdfAttachmentViewerActivity.
     */
    private fun launchPdfViewer(filePath: String, isLoadingImmunisationHistory: Boolean) {
        Log.d(LOG_TAG, "launchPdfViewer: $filePath isLoadingImmunisationHistory: $isLoadingImmunisationHistory")
        val uri = Uri.fromFile(File(filePath))

        // The card number falls back to an empty string when no access details are cached. docType
        // is whatever the web page last reported, or IHS.
        startActivity(
            PdfAttachmentViewerActivity.createIntent(
                context = this, uri = uri,
                isSaveOfflinePermitted = isLoadingImmunisationHistory,
                medicareCard = homeViewModel.homeRepository.getCachedAccessDetails()?.medicareCard ?: "",
                docType = documentType,
            )
        )
    }

    class JavaScriptBridge(private val callback: (data: String) -> Unit) {
        @JavascriptInterface
        fun postMessage(data: String?) {
            Log.d(LOG_TAG, "WebViewJavaScriptInterface postMessage: $data")
            // Callback data is a JSON object, e.g. '{"refresh": "Tasks"}'
            if (data != null) {
                callback(data)
            }
        }
    }

    private fun getBaseUrl(): String = environmentConfig.moaBaseUrl

    /**
     * The same path suffix that redirectToMultiCardIfLanding checks for.
     */
    private fun loadLandingPage() {
        webViewHelper?.loadUrl(getBaseUrl() + "/moaonline/#/mobile/landing")
    }

    /**
     * Loaded every time showMainLayout hides the web view.
     */
    private fun loadResetPage() {
        webViewHelper?.loadUrl(getBaseUrl() + "/moaonline/#/mobile/reset")
    }

    /**
     * Clear all tasks and refresh them, and change screen to the Mobile Home page.
     */
    private fun returnHomeAndRefreshTasks() {
        lifecycleScope.launch {
            // inclusive is false, so home stays on the stack and only the fragments above it are
            // removed.
            navController.popBackStack(R.id.home_page_fragment, false)
            showMainLayout()
            homeViewModel.emptyAndRefreshTasks()
        }
    }

    /**
     * Show the main layout and reset the web view.
     */
    private fun showMainLayout() {
        // The switch to the native layout is always paired with loading the reset page, so the
        // hidden web view moves off the page it was showing.
        homeViewModel.switchToMainLayout()
        loadResetPage()
    }

    private fun forceEnglishLocale() {
        // Compares whole Locale objects. A device locale such as en_AU is not equal to the bare
        // English locale, so the default is still replaced.
        if (getDeviceLocale() != Locale.ENGLISH) {
            Locale.setDefault(Locale.ENGLISH)
        }
    }

    /**
     * From API 24 the first entry of the locale list is used. Older versions read the single
     * deprecated locale field.
     */
    private fun getDeviceLocale() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        resources.configuration.locales[0]
    } else {
        @Suppress("DEPRECATION") resources.configuration.locale
    }

    /**
     * Handles a JSON callback posted by the web page: either a refresh request
     * or the type of the document to show.
     */
    private fun handleWebViewCallback(data: String) {
        try {
            // Invalid JSON throws here and is logged by the catch below. Nothing changes in that
            // case.
            val responseBody = JSONObject(data)
            // refresh is checked first, so a body carrying both refresh and docType only triggers
            // the refresh.
            if (responseBody.has(CALLBACK_BODY_REFRESH)) {
                handleRefreshCallback(responseBody.getString(CALLBACK_BODY_REFRESH))
            } else if (responseBody.has(CALLBACK_BODY_DOCTYPE)) {
                documentType = responseBody.getString(CALLBACK_BODY_DOCTYPE)
            } else {
                Log.w(LOG_TAG, "Unrecognised JavaScript callback.\n$responseBody")
            }
        } catch (e: Exception) {
            Log.e(LOG_TAG, "handleWebViewCallback can not covert to Json: $data")
        }
    }

    /**
     * Refreshes the data named by a JavaScript refresh callback.
     * */
    private fun handleRefreshCallback(data: String?) {

        // Any value other than Tasks, MedicareCard or OrganDonorCard is ignored.
        when (data) {
            CALLBACK_BODY_TASKS -> homeViewModel.emptyAndRefreshTasks()
            CALLBACK_BODY_MEDICARE_CARD,
            CALLBACK_BODY_ORGAN_DONOR_CARD,
            -> homeViewModel.refreshCards()
            else -> {}
        }
    }

    private fun handleTaskAction(taskAction: TaskAction, taskCode: String?) {
        val taskActionCode = taskAction.actionCode
        // A null route becomes an empty string. That falls through to openTaskWebLink, which
        // ignores it.
        val taskRouteUrl = taskAction.route ?: ""
        when {
            // The prefix checks lowercase the route with the English locale, so "API:" and "api:"
            // take the same branch. Any route without a known prefix is treated as an external web
            // link.
            taskRouteUrl.lowercase(Locale.ENGLISH).startsWith("approute:") -> {
                handleTaskAppRoute(taskRouteUrl)
            }
            taskRouteUrl.lowercase(Locale.ENGLISH).startsWith("api:") -> {
                handleTaskApiRoute(taskCode, taskActionCode)
            }
            taskRouteUrl.lowercase(Locale.ENGLISH).startsWith("tel:") -> dialPhoneNumber(
                taskRouteUrl
            )
            else -> openTaskWebLink(taskRouteUrl)
        }
    }

    private fun handleTaskApiRoute(taskCode: String?, taskActionCode: String?) {
        Log.d(
            LOG_TAG, "handleTaskApiRoute: taskCode = '$taskCode' actionCode = '$taskActionCode'"
        )
        // Both codes must be present. Otherwise the action is only logged.
        if (taskCode != null && taskActionCode != null) {
            homeViewModel.manageTaskDetails(
                TaskManageDetails(
                    taskCode = taskCode, actionCode = taskActionCode
                )
            )
        }
    }

    private fun handleTaskAppRoute(taskRouteUrl: String) {
        // The prefix is stripped and the rest is appended to the base URL. For example,
        // "approute:/moaonline/#/x" becomes moaBaseUrl + "/moaonline/#/x".
        val externalUrl = getBaseUrl() + taskRouteUrl.replace("approute:", "")
        Log.d(LOG_TAG, "handleTaskAppRoute: route = '$taskRouteUrl' url = '$externalUrl'")
        // Changing the view must occur before loading the URI.
        homeViewModel.switchToWebView()
        webViewHelper?.loadUrl(externalUrl)
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in. The user still places the call.
     */
    private fun dialPhoneNumber(phoneNumber: String) {
        // Create an Intent with the ACTION_DIAL action
        val intent = Intent(Intent.ACTION_DIAL).apply {
            // Set the data parameter to the phone number URI (e.g., "tel:1234567890")
            data = Uri.parse(phoneNumber)
        }
        // Start the activity (this will launch the dialer)
        startActivity(intent)
    }

    private fun logOut(confirmationRequired: Boolean) {
        // Load the logout URL before finishing with the logged out result.
        Log.d(LOG_TAG, "doLogOut: $confirmationRequired")
        // With confirmation, only Yes runs the logout steps, and No closes the dialog with no
        // action.
        if (confirmationRequired) {

            ModalDialog.warningPreset().setTitleResId(R.string.logout)
                .setMessageResId(R.string.confirm_logout)
                .setButtons(
                    ModalDialog.DialogButton(
                        R.string.yes, R.style.bt_button_primary_modal_warning
                    ) {
                        // The logout page load is started before the activity finishes.
                        loadLogoutUrl()
                        finishWithLoggedOutResult()
                    }, ModalDialog.DialogButton(
                        R.string.no, R.style.bt_button_secondary_modal_warning,
                    )).show(this, analyticsService)
        } else {
            loadLogoutUrl()
            finishWithLoggedOutResult()
        }
    }

    private fun finishWithLoggedOutResult() {
        // Finishes with result code 6 after recording the exit in analytics.
        setResult(6)
        analyticsService.exitAction()
        finish()
    }

    /**
     * Opens the Google Wallet save page for the given certificate JWT.
     */
    private fun openGoogleWalletSave(jwt: String) {
        // The JWT is placed as the last path segment of the Google Wallet save URL and opened with
        // ACTION_VIEW.
        if (jwt.isBlank()) {
            Log.e(LOG_TAG, "shareCirToGoogleWallet is failed, as jwt data is empty.")
        } else {
            val uri = Uri.parse(
                "https://pay.google.com/gp/v/save/$jwt"
            )
            startActivity(Intent(Intent.ACTION_VIEW, uri))
        }
    }

    /**
     * If the temp file cannot be created, a non-fatal FlagHolder is posted. onUnexpectedError then
     * shows the generic error dialog, the picker is not launched, and the page is told that no
     * file was chosen.
     */
    private fun launchImagePicker() {
        // After an IOException photoFile stays null, so the launch below is skipped.
        var photoFile: File? = null
        try {
            photoFile = createImageFile()
        } catch (ex: IOException) {
            Log.e(LOG_TAG, "IOException occured", ex)
            eventBus.post(FlagHolder(false))
            handleFileChooserResult(null)
        }
        // Continue only if the File was successfully created
        if (photoFile != null) {
            // The created file is the input handed to FileChooserContract.
            filePickerLauncher.launch(photoFile)
        }
    }

    /**
     * When the file picker is dismissed, we need to notify the WebView to inject the file into our file layer
     * */
    private fun handleFileChooserResult(result: Array<Uri>?) {
        // The pending callback receives the result once and is then cleared, so a later result
        // cannot reach a stale callback. A null result tells the page that no file was chosen.
        homeViewModel.uploadFilePathCallback?.let { uploadFilePathCallback ->
            uploadFilePathCallback.onReceiveValue(result)
        }
        homeViewModel.uploadFilePathCallback = null
    }

    /**
     * The click trace is closed in finally even if the back handling throws.
     */
    private fun onBackButtonClick(view: View) {
        ClickTracer.onClickEnter(view)
        try {
            triggerBackPress()
        } finally {
            ClickTracer.onClickExit()
        }
    }

    private fun triggerBackPress() {
        // Goes through the dispatcher, so it reaches the callback registered in onCreate and runs
        // goBackPage.
        onBackPressedDispatcher.onBackPressed()
    }

    private fun goBackOnWebView() {
        Log.d(LOG_TAG, "goBackOnWebView")
        showMainLayout()
    }

    private fun goBackPage() {
        // If the web view is showing, back returns to the native layout. On the root fragment it
        // posts a logout, and anywhere else it finishes.
        if (homeViewModel.webViewVisibility.value == View.VISIBLE) {
            goBackOnWebView()
        } else {
            if (homeViewModel.isRootFragment()) {
                eventBus.post(LogoutEvent())
            } else if (homeViewModel.isOnLoginRoadblockPage()) {
                // close the activity as on login webpage
                finish()
            } else {
                finish()
            }
        }
    }

    private fun onToolbarNavigationClick(view: View) {
        ClickTracer.onClickEnter(view)
        try {
            handleToolbarNavigation(view)
        } finally {
            ClickTracer.onClickExit()
        }
    }

    private fun handleToolbarNavigation(view: View) {
        // On the login roadblock, up finishes the activity. Elsewhere it navigates up within the
        // graph.
        if (homeViewModel.isOnLoginRoadblockPage()) {
            // cancel login as on login page
            finish()
        } else {
            lifecycleScope.launch { navController.navigateUp() }
        }
    }

    /**
     * Every such dialog carries the login_failed title. On OK, the optional action runs, then
     * result is set, then the activity finishes.
     */
    private fun showErrorDialog(
        messageId: Int, result: Int, onOkButtonClicked: (() -> Unit)? = null
    ) {
        val dialog = ModalDialog.errorPreset().setTitleResId(R.string.login_failed).setMessageResId(messageId)
            .setButtons(
                ModalDialog.DialogButton(
                    R.string.dhs_widgets_ok,
                    R.style.bt_button_primary_modal_error
                ) {
                    onOkButtonClicked?.invoke()
                    setResult(result)
                    finish()
                }
            )

        lifecycleScope.launch {
            dialog.show(this@MedicareActivity, analyticsService)
        }
    }

    private fun showLeaveAppDialog(titleId: Int, messageId: Int, redirectUrl: String) {
        lifecycleScope.launch(mainDispatcher) {
            // The secondary button has an empty action, so cancelling only closes the dialog.
            DialogHelper.showWarningModalWithAction(context = this@MedicareActivity,
                title = titleId,
                message = messageId,
                primaryButton = R.string.browser_leave_primary_button,
                primaryAction = { openExternalLinkAction(redirectUrl) },
                secondaryButton = R.string.browser_leave_secondary_button,
                secondaryAction = {})
        }
    }

    private fun openTermsOfUseReadOnly() {
        this.lifecycleScope.launch {
            // Navigation runs in lifecycleScope, the same as the other navigate calls here.
            navController.navigate(R.id.action_menu_fragment_to_moaTermsOfUseReadOnlyFragment)
        }
    }

    public override fun doReturnHome() {
        // Same as any other return to native: switch layouts and load the reset page.
        this.showMainLayout()
    }

    // Open a web URL in an external app or in a browser.
    private fun openExternalLinkAction(externalUrl: String) {
        lifecycleScope.launch(mainDispatcher) {
            // resourceProvider decides which app opens the URL.
            resourceProvider.openUrl(
                this@MedicareActivity, externalUrl
            )
        }
    }

    /**
     * This will redirect the MOA web page to the Multi card selection page if the user has more than
     * one card under their myGov account.
     */
    private fun redirectToMultiCardIfLanding(webViewUrlPath: String) {
        // Detect multi-card logic
        if (webViewUrlPath.endsWith("/moaonline/#/mobile/landing")) {
            // Only a finished landing URL triggers the multi-card check. isMultiCard runs on
            // ioDispatcher, and the multi-card page loads only when it returns true.
            lifecycleScope.launch(ioDispatcher) {
                if (homeViewModel.isMultiCard()) {
                    webViewHelper?.loadUrl(getBaseUrl() + "/moaonline/#/mobile/multiCard")
                }
            }
        }
    }

    /**
     * Load the logout URL, if there is one, in the web view.
     * */
    private fun loadLogoutUrl() {
        // A null logoutUrl loads nothing. Otherwise the relative path is appended to the base URL.
        this.homeViewModel.logoutUrl?.let { logoutUrl ->
            webViewHelper?.loadUrl(getBaseUrl() + logoutUrl)
        }
    }

    private fun createImageFile(): File {
        // Create an image file name
        val timeStamp: String = SimpleDateFormat(
            "yyyyMMdd_HHmmss", Locale.ENGLISH
        ).format(Date())

        // The prefix is IMG_ followed by a yyyyMMdd_HHmmss timestamp. createTempFile adds random
        // characters, so two picks in the same second still get different files.
        val imageFileName = "IMG_$timeStamp"
        val image = File.createTempFile(
            imageFileName,
            ".jpg",
            filesDir
        )
        // The file is removed only when the JVM exits normally, not when the activity closes.
        image.deleteOnExit()
        return image
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun configureWebView(client: MedicareWebViewClient, webView: WebView) {
        // The chrome client gets this activity as its handler for file chooser requests.
        webView.webChromeClient = MedicareChromeClient(this)
        webView.webViewClient = client
        // Downloads started by the page are passed to eventBus through the listener.
        webView.setDownloadListener(WebViewDownloadListener(this.eventBus))
        webView.isFocusableInTouchMode = true
        webView.isFocusable = true

        webView.apply {
            this.isSaveEnabled = true
            setFadingEdgeLength(30)
            setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY)
            setOverScrollMode(View.OVER_SCROLL_IF_CONTENT_SCROLLS)
            isSoundEffectsEnabled = true
            setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            setLayerType(View.LAYER_TYPE_HARDWARE, null)
            isSaveEnabled = true
            settings.apply {
                // The app name and version are appended to the default user agent the web pages
                // receive.
                userAgentString = "$userAgentString ${getString(R.string.app_name)} ${PdfHelper.getAppVersionName(this@MedicareActivity)}"
                builtInZoomControls = false
                databaseEnabled = true
                domStorageEnabled = true
                javaScriptCanOpenWindowsAutomatically = true
                javaScriptEnabled = true
                allowContentAccess = true
                loadsImagesAutomatically = true
                setSupportZoom(true)
                cacheMode = WebSettings.LOAD_DEFAULT
                // HTTP content is never loaded into an HTTPS page.
                mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
                useWideViewPort = true
                loadWithOverviewMode = true
            }
        }
        // Focus goes to the web view so it takes keyboard and key input once set up.
        webView.requestFocus(View.FOCUS_DOWN)
    }

}
