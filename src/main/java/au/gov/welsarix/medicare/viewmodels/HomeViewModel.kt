/*
 * Drives the signed-in start of the app and the home screen, exposing what the screens show as
 * LiveData and sending navigation, dialogs and login outcomes as events on the event bus.
 * startupUrlLoaded starts the flow: it fetches the access details, which route to the terms of
 * use, to card selection when the user is on several cards, or to the home screen. Accepting the
 * terms and picking a card both fetch the access details again, so routing loops until the home
 * branch is reached. The home branch stores the names and consumer id, loads menu and tasks in
 * parallel, and refreshes any saved offline CIR records for the card. Work runs on the injected
 * dispatchers, so every state change uses postValue, which is safe off the main thread.
 */
package au.gov.welsarix.medicare.viewmodels

import app.action.ActionTracker
import adapters.TaskAdapter
import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.webkit.ValueCallback
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import au.gov.welsarix.expressplus.medicare.R
import au.gov.welsarix.medicare.models.ConsumerId
import au.gov.welsarix.medicare.models.Error
import au.gov.welsarix.medicare.models.ErrorCode
import au.gov.welsarix.medicare.models.ErrorListThrowable
import au.gov.welsarix.medicare.models.LoggingCodesEnum
import au.gov.welsarix.medicare.models.RetrievedSettings
import au.gov.welsarix.medicare.models.access.MedicareAccessDetails
import au.gov.welsarix.medicare.models.menu.MenuData
import au.gov.welsarix.medicare.models.task.TasksData
import au.gov.welsarix.medicare.services.task.TaskManageDetails
import au.gov.welsarix.medicare.webview.MedicareWebViewBean
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.component.PdfHelper
import app.covid.CovidRecordRepository
import app.repository.OfflineRepository
import app.environment.MedicareService
import events.CancelLoginEvent
import events.MoaErrorEvent
import app.helpers.AppUtils
import app.helpers.EventBus
import app.helpers.ModalDialog
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.model.SavedCir
import app.models.DhsDialogEvent
import app.models.FlagHolder
import app.models.HomeViewTransitionEvent
import models.LoginCompleteEvent
import app.models.MenuEntry
import app.validation.isSingleCharacter
import app.validation.isValidMedicareNumber

/**
 * The main dispatcher is only handed to the task adapter; repository and network calls run on the
 * default dispatcher, and task and offline record work runs on the io dispatcher.
 */
class HomeViewModel(
  val homeRepository: MedicareService,
  val eventBus: EventBus,
  private val medicareWebViewBean: MedicareWebViewBean,
  private val analyticsService: ActionTracker,
  private val covidRecordRepository: CovidRecordRepository,
  mainDispatcher: CoroutineDispatcher,
  private val defaultDispatcher: CoroutineDispatcher,
  private val ioDispatcher: CoroutineDispatcher
) : ViewModel(), NavController.OnDestinationChangedListener {

  companion object {
    val TAG = HomeViewModel::class.java.simpleName

    /**
     * The anonymous TypeToken subclass captures the full generic type through the reified
     * parameter, so parse<List<MenuEntry>> yields typed elements rather than the raw generic type
     * Gson would otherwise get from erasure.
     */
    inline fun <reified T> parse(json: String): T {
      return Gson().fromJson(json, object : TypeToken<T>() {}.type)
    }
  }

  // Help tag of the current destination
  var helpTag = ""

  /**
   * The web view and the main layout are always switched as a pair by switchToMainLayout and
   * switchToWebView, so one is visible while the other is invisible.
   */
  private val _webViewVisibility = MutableLiveData(View.INVISIBLE)
  val webViewVisibility: LiveData<Int> = _webViewVisibility

  /**
   * Shown while the access details are fetched or the terms are accepted, and hidden in those
   * calls' finally blocks.
   */
  private val _progressBarVisibility = MutableLiveData(View.GONE)
  val progressBarVisibility: LiveData<Int> = _progressBarVisibility

  private val _mainLayoutVisibility = MutableLiveData(View.INVISIBLE)
  val mainLayoutVisibility: LiveData<Int> = _mainLayoutVisibility

  /**
   * Rewritten on every navigation by onDestinationChanged; only the three tab destinations keep it
   * visible.
   */
  private val _bottomNavBarVisibility = MutableLiveData(View.VISIBLE)
  val bottomNavBarVisibility: LiveData<Int> = _bottomNavBarVisibility

  // Only show Tasks if user is logged into services
  private val _showTasks = MutableLiveData(View.GONE)
  val showTasks: LiveData<Int> = _showTasks

  /**
   * updateTasksVisibility sets these three together so exactly one is visible: the progress bar
   * when not logged into services, otherwise the task list or the no-tasks view depending on the
   * count.
   */
  private val _showNoTasks = MutableLiveData(View.GONE)
  val showNoTasks: LiveData<Int> = _showNoTasks

  private val _tasksProgressBar = MutableLiveData(View.GONE)
  val tasksProgressBar: LiveData<Int> = _tasksProgressBar

  /**
   * Has no value until retrieveMenuData posts one, so menu clicks before then show the
   * service-not-available modal.
   */
  private val _menuData = MutableLiveData<MenuData>()
  val menuData: LiveData<MenuData> = _menuData

  /**
   * Filled by navigateToHomeScreen from the access details; empty until then.
   */
  private val _displayName = MutableLiveData("")
  val displayName: LiveData<String> = _displayName

  private val _donorName = MutableLiveData("")
  val donorName: LiveData<String> = _donorName

  /**
   * refreshCards posts true each time it is called, for observers to reload the cards.
   */
  private val _refreshCard = MutableLiveData(false)
  val refreshCard: LiveData<Boolean> = _refreshCard

  /**
   * Holds the id of the last navigation destination; it stays 0 until the first navigation, so
   * isRootFragment and isOnLoginRoadblockPage both return false before then.
   */
  private var currentPage = 0

  // Multi card screen
  private val _medicareNumberError = MutableLiveData<String>()
  /**
   * An empty string is posted when the field is valid, which clears any earlier message.
   */
  val medicareNumberError: LiveData<String> = _medicareNumberError

  private val _irnError = MutableLiveData<String>()
  val irnError: LiveData<String> = _irnError

  /**
   * Read only through getMedicareNumberValue and getIrnValue, which treat null as an empty entry.
   */
  var medicareNumber: String? = null
  var irn: String? = null

  var uploadFilePathCallback: ValueCallback<Array<Uri>>? = null

  /**
   * TasksData(null) is posted before each fetch and on every failure, so observers see an empty
   * state rather than stale tasks.
   */
  private val _tasksData = MutableLiveData<TasksData>()
  val tasksData: LiveData<TasksData> = _tasksData

  // Completed once the access details tell whether the user is on multiple cards
  private val multiCardFound = CompletableDeferred<Boolean>()

  /**
   * Clears the consumer id from any earlier session until navigateToHomeScreen sets a new one,
   * shows the main layout, and starts the task area in its loading state.
   */
  init {
    homeRepository.clearConsumerId()
    switchToMainLayout()
    updateTasksVisibility(false, 0)
  }

  /**
   * Used for the offline CIR refresh; an exception thrown there is logged here instead of reaching
   * the thread's uncaught exception handler.
   */
  private val coroutineExceptionHandler = CoroutineExceptionHandler { _, exception ->
    Log.e(TAG, "coroutineExceptionHandler received exception", exception)
    if (exception is CancellationException) {
      // re-throw cancellation exceptions
      throw exception
    }
  }

  // Adapter for the tasks
  val taskAdapter = TaskAdapter(viewModelScope, mainDispatcher)

  /**
   * Fetches the record details and then the PDF, writes the PDF to a file, and stores the record
   * with the file path; it returns early if the details carry errors or the PDF has no content, so
   * the previously saved record stays unchanged.
   */
  private suspend fun fetchAndRefreshCir(context: Context, savedCir: SavedCir, databaseRepository: OfflineRepository) {
    Log.d(TAG, "fetchAndRefreshCir:${savedCir.uniqueId}")
    val irnNo = savedCir.irnNo
    val cirRecordDetails = covidRecordRepository.getCirRecordDetails(irnNo)
    if (!cirRecordDetails.errorList.isNullOrEmpty()) {
      return
    }
    Log.d(TAG, "fetchAndRefreshCir fetching pdf.")
    val cirPdf = covidRecordRepository.getCirPdf(savedCir.irnNo)
    if (cirPdf.pdfFileContent == null) {
      return
    }
    Log.d(TAG, "fetchAndRefreshCir pdf fetch done.")
    val userName = savedCir.userName
    val pdfFileName = cirRecordDetails.getPdfFileName(userName, savedCir.irnNo)
    // The server's filename wins; without one, a name "X" from getPdfFileName becomes "X.pdf".
    val filename = cirPdf.filename ?: "$pdfFileName.pdf"
    val path = PdfHelper.saveBase64File(
      context,
      cirPdf.pdfFileContent,
      filename
    )
    val cirRecord = cirRecordDetails.toJsonString()
    // The stored record is replaced only when both the JSON form and the file path exist, under
    // the type "cirRecord" and the same unique id.
    if (cirRecord != null && path != null) {
      val saved = databaseRepository.saveSavedCir(
        savedCir.uniqueId,
        userName,
        savedCir.irnNo,
        cirRecord,
        filename,
        path,
        "cirRecord"
      )
      Log.d(TAG, "fetchAndRefreshCir result update:$saved")
    }
  }

  // Formats the entered card number as groups of 4, 5 and the remaining digits
  private fun formatMedicareCardNumber(): String {
    val incomingMedicareCard = getMedicareNumberValue()
    val cleanMedicareCard = incomingMedicareCard.replace(" ", "")

    val minimumNumberOfCardDigits = 10
    // Example: "2123 45670 1" becomes "2123456701" (10 digits) and is rebuilt as "2123 45670 1";
    // input shorter than 10 digits, such as "21234", is returned as typed, spaces included.
    return if (cleanMedicareCard.length >= minimumNumberOfCardDigits) {
      val medicareFormatted = StringBuilder()
      medicareFormatted.append(cleanMedicareCard.substring(0, 4))
      medicareFormatted.append(" ")
      medicareFormatted.append(cleanMedicareCard.substring(4, 9))
      medicareFormatted.append(" ")
      medicareFormatted.append(cleanMedicareCard.substring(9))

      medicareFormatted.toString()
    } else {
      incomingMedicareCard
    }
  }

  private fun getIrnValue(): String {
    return irn ?: ""
  }

  private fun getMedicareNumberValue(): String {
    return medicareNumber ?: ""
  }

  /**
   * Re-entered after the terms are accepted and after a card is chosen. The progress bar is shown
   * for the fetch and hidden in finally, also on failure or cancellation, and the outcome is
   * recorded as an analytics action before routing.
   */
  private fun getMedicareAccessDetails(context: Context, databaseRepository: OfflineRepository?) {
    Log.d(TAG, "getMedicareAccessDetails databaseRepository is null: ${databaseRepository == null}")
    viewModelScope.launch(defaultDispatcher) {
      try {
        updateProgressBarVisibility(View.VISIBLE)

        val medicareAccessDetails = homeRepository.fetchMedicareAccessDetails(context)
        analyticsService.enterAction("MedicareAccessDetails success").apply {
          setAttribute("displayName", medicareAccessDetails.displayNameOrFallbackName)
          setAttribute("cardNumber", medicareAccessDetails.medicareCard ?: "No card number found")
          setAttribute("irn", medicareAccessDetails.irn ?: "no irn found")
          setAttribute("isOnMultiCard", medicareAccessDetails.isOnMultipleCards().toString())
          setAttribute("showTermsOfUse", medicareAccessDetails.showTermsOfUse.toString())
          end()
        }
        navigateToHomeOrAccessRoadblock(context, medicareAccessDetails, databaseRepository)
      } catch (e: Throwable) {
        // Rethrowing lets the coroutine cancel normally instead of being reported as an access
        // error.
        if (e is CancellationException) {
          throw e
        }
        Log.e(TAG, "Unable to retrieve access details", e)
        analyticsService.enterAction("MedicareAccessDetails failed").apply {
          setAttribute("Error", e.toString())
          end()
        }
        handleMedicareAccessError(e)
      } finally {
        updateProgressBarVisibility(View.GONE)
      }
    }
  }

  // Shows the description of the first MOA error if there is one, otherwise a generic error
  private fun handleMedicareAccessError(e: Throwable) {
    // Only the first error in the list is used; a server error with a non-empty description is
    // shown through MoaErrorEvent, and anything else posts FlagHolder(true), the same event other
    // failure paths here post.
    when (e) {
      is ErrorListThrowable -> {
        val error: Error? = e.errorList.errorList?.get(0)
        val description = error?.description
        if (description?.isNotEmpty() == true) {
          analyticsService.enterAction("handleMedicareAccessError specific MOA error").apply {
            setAttribute("errorText", description)
            end()
          }
          eventBus.post(MoaErrorEvent(description))
        } else {
          analyticsService.enterAction("handleMedicareAccessError got unknown MOA error").end()
          eventBus.post(FlagHolder(true))
        }
      }
      else -> {
        analyticsService.enterAction("handleMedicareAccessError unknown error").end()
        eventBus.post(FlagHolder(true))
      }
    }
  }

  /**
   * Only an error carrying the InvalidMedicareCardOrIrn code gets an error dialog, with the
   * server's description when it has one; every other failure, including an error list without
   * that code, falls through to FlagHolder(true).
   */
  private fun handleMultiCardError(e: Throwable) {
    when (e) {
      is ErrorListThrowable -> {
        val error = e.errorList.findErrorFromCode(ErrorCode.InvalidMedicareCardOrIrn)
        if (error != null) {
          val modalBuilder = ModalDialog.errorPreset()
          error.description?.let { modalBuilder.setMessage(it) }
          eventBus.post(DhsDialogEvent(modalBuilder))
          return
        }
      }
    }
    eventBus.post(FlagHolder(true))
  }

  /**
   * A stored default card is selected automatically; with no default the native selection screen
   * opens, logged as MULDIS, and a failure to read the settings posts FlagHolder(true).
   */
  private fun handleMultiCardScenario(context: Context, databaseRepository: OfflineRepository?) {
    Log.d(TAG, "handleMultiCardScenario()")
    viewModelScope.launch(defaultDispatcher) {
      try {
        val retrievedSettings = homeRepository.getRetrievedSettings()

        if (retrievedSettings.defaultMedicareCard.isEmpty()) {
          // Only go to the native screen if no default card was retrieved.
          logCode(LoggingCodesEnum.MULDIS)
          showNativeMultiCardScreen()
          return@launch
        } else {
          setMedicareCardFromSettings(context, databaseRepository, retrievedSettings)
        }
      } catch (e: Throwable) {
        // re-throw cancellation exceptions
        if (e is CancellationException) {
          throw e
        }
        Log.e(TAG, "Failed to retrieve default card.", e)
        eventBus.post(FlagHolder(true))
      }
    }
  }

  /**
   * The dialog title shows the formatted card number. Yes starts saving the card as the default in
   * its own coroutine, not awaited, so the next access details fetch can start before the save
   * ends; No logs SVENON. Both then continue the login.
   */
  private fun handleMultiCardSuccess(context: Context, databaseRepository: OfflineRepository?) {
    val modalBuilder = ModalDialog.Builder()
      .setIconResId(R.string.dhs_widgets_question_circle)
      .setIconColor(R.color.bt_success_color)
      .setTitle(context.getString(R.string.save_card_modal_title, formatMedicareCardNumber()))
      .setMessageResId(R.string.save_card_modal_message)
      .setButtons(
        ModalDialog.DialogButton(
          R.string.yes,
          R.style.bt_button_primary_modal_success
        ) {
          saveMedicareCardDetailsAsDefault()
          handleSuccessfulNavigationAwayFromMultiCard(context, databaseRepository)
        },
        ModalDialog.DialogButton(
          R.string.no,
          R.style.bt_button_secondary_modal_success
        ) {
          logCode(LoggingCodesEnum.SVENON)
          handleSuccessfulNavigationAwayFromMultiCard(context, databaseRepository)
        }
      )
    eventBus.post(DhsDialogEvent(modalBuilder))
  }

  /**
   * Posts the login completion, then fetches the access details again so routing runs on the new
   * response.
   */
  private fun handleSuccessfulNavigationAwayFromMultiCard(context: Context, databaseRepository: OfflineRepository?) {
    eventBus.post(LoginCompleteEvent())
    getMedicareAccessDetails(context, databaseRepository)
  }

  private fun handleTermsAccepted(context: Context, databaseRepository: OfflineRepository?) {
    eventBus.post(LoginCompleteEvent())
    getMedicareAccessDetails(context, databaseRepository)
  }

  /**
   * The terms check comes first, so multiCardFound is completed only when a response gets past the
   * terms. Because only the first value counts, a user first found on several cards keeps
   * isMultiCard true even when a later fetch reaches the home branch.
   */
  private fun navigateToHomeOrAccessRoadblock(context: Context, medicareAccessDetails: MedicareAccessDetails, databaseRepository: OfflineRepository?) {
    if (medicareAccessDetails.showTermsOfUse) {
      showTermsOfUse()
    } else if (medicareAccessDetails.isOnMultipleCards()) {
      setMultiCardFound(true)
      handleMultiCardScenario(context, databaseRepository)
    } else {
      setMultiCardFound(false)
      navigateToHomeScreen(context, medicareAccessDetails, databaseRepository)
    }
  }

  /**
   * Example: first name "A" and surname "B" give donor name "A B"; with no first name the surname
   * alone is used, or an empty string if it is null too.
   */
  private fun navigateToHomeScreen(
    context: Context,
    medicareAccessDetails: MedicareAccessDetails,
    databaseRepository: OfflineRepository?
  ) {
    Log.d(TAG, "Going to home screen")
    analyticsService.enterAction("Going to home screen").end()
    homeRepository.setWelcomeName(medicareAccessDetails.displayNameOrFallbackName)
    _displayName.postValue(medicareAccessDetails.displayNameOrFallbackName)
    val donorName = if (medicareAccessDetails.firstName != null) {
      "${medicareAccessDetails.firstName} ${medicareAccessDetails.surname}"
    } else {
      medicareAccessDetails.surname
    }
    _donorName.postValue(donorName ?: "")
    medicareWebViewBean.medicareCard = medicareAccessDetails.medicareCard
    medicareWebViewBean.irn = medicareAccessDetails.irn

    // The card number and IRN are joined with no separator, for example "2123456701" and "1" give
    // "21234567011", and this one value is both the analytics user and the stored consumer id.
    val consumerId = medicareAccessDetails.medicareCard + medicareAccessDetails.irn
    analyticsService.setUser(consumerId)
    homeRepository.setConsumerId(ConsumerId(consumerId))
    // Menu and tasks are launched as independent coroutines, so either can fail without affecting
    // the other.
    retrieveMenuData(context)
    retrieveTaskDetails()
    val medicareCard = medicareAccessDetails.medicareCard
    if (medicareCard != null) {
      // Starts the card's user session, which the offline store needs before it saves the
      // refreshed records below; the store writes it in the background.
      databaseRepository?.createUserSession(medicareCard)
      // Refreshes run only when this card has saved records, on the io dispatcher.
      viewModelScope.launch(ioDispatcher + coroutineExceptionHandler) {
        val cirs = databaseRepository?.getSavedCirsForUser(medicareCard)
        if (!cirs.isNullOrEmpty()) {
          refreshOfflineCirList(context, cirs, databaseRepository)
        }
      }
    } else {
      Log.e(TAG, "navigateToHomeOrAccessRoadblock medicareCard is null.")
    }
  }

  /**
   * The vaccine status decides the action: "Y" fetches and replaces the saved record; "N", "O" and
   * "P" delete it; "E" and any other value only log and keep it.
   */
  private suspend fun refreshOfflineCir(context: Context, savedCir: SavedCir, databaseRepository: OfflineRepository) {
    Log.d(TAG, "refreshOfflineCir: ${savedCir.uniqueId}")
    val cirStatus = covidRecordRepository.getCirStatus(savedCir.irnNo)

    when (cirStatus.vaccineStatus) {
      "Y" -> fetchAndRefreshCir(context, savedCir, databaseRepository)
      "N", "O", "P" -> databaseRepository.deleteSavedCir(savedCir.uniqueId)
      "E" -> Log.d(TAG, "Received error status for CIR: ${savedCir.uniqueId}.")
      else -> Log.d(TAG, "Received unknown status ('${cirStatus.vaccineStatus}') for CIR: ${savedCir.uniqueId}.")
    }
  }

  /**
   * Records are handled one after another, each request awaited before the next. An exception on
   * one record leaves forEach, so the records after it are not refreshed in that run.
   */
  suspend fun refreshOfflineCirList(context: Context, cirs: List<SavedCir>, databaseRepository: OfflineRepository?) {
    Log.d(TAG, "refreshOfflineCirList:${cirs.size}")
    cirs.forEach { refreshOfflineCir(context, it, databaseRepository!!) }
  }

  /**
   * The banner check runs only after the menu data is posted, and it reads the access details
   * cached by the earlier fetch; a failure posts FlagHolder(true) and leaves the menu data unset.
   */
  private fun retrieveMenuData(context: Context) {
    viewModelScope.launch(defaultDispatcher) {
      try {
        val newMenuData = homeRepository.getMenuData()
        Log.d(TAG, "Received menu data $newMenuData")
        analyticsService.enterAction("MenuData successful").end()
        _menuData.postValue(newMenuData)
        showBannerMessageIfAvailable(context)
      } catch (e: Exception) {
        // re-throw cancellation exceptions
        if (e is CancellationException) {
          throw e
        }
        Log.e(TAG, "Failed to retrieve menu data", e)
        analyticsService.enterAction("MenuData failed").apply {
          setAttribute("Error", e.toString())
          end()
        }
        eventBus.post(FlagHolder(true))
      }
    }
  }

  /**
   * Clears the task list at once and puts the task area back into its loading state, then fetches
   * after a 4200 ms delay instead of the default 10 ms.
   */
  fun emptyAndRefreshTasks() {
    retrieveTaskDetails(4200)
    updateTasksVisibility(false, 0)
  }

  /**
   * The local handler receives any failure from the delayed fetch, records it in analytics and
   * posts TasksData(null), so the task list ends empty rather than unchanged.
   */
  private fun retrieveTaskDetails(delayInMillis: Long = 10) {
    _tasksData.postValue(TasksData(null))
    Log.d(TAG, "retrieveTaskDetails")
    val exceptionHandler = CoroutineExceptionHandler { _, exception ->
      Log.e(TAG, "Unable to retrieve Tasks data", exception)
      analyticsService.enterAction("Tasks retrieve failed").apply {
        setAttribute("Error", exception.toString())
        end()
      }
      _tasksData.postValue(TasksData(null))
    }
    viewModelScope.launch(ioDispatcher + exceptionHandler) {
      delay(delayInMillis)
      _tasksData.postValue(homeRepository.fetchTasksData().also {
        Log.d(TAG, "Received tasks data $it")
        analyticsService.enterAction("Tasks retrieve successful").end()
      })
    }
  }

  /**
   * The response to the manage request replaces the whole task list; on failure the list is
   * cleared, as in retrieveTaskDetails.
   */
  fun manageTaskDetails(taskManageDetails: TaskManageDetails) {
    val exceptionHandler = CoroutineExceptionHandler { _, exception ->
      Log.e(TAG, "Unable to retrieve Tasks data", exception)
      analyticsService.enterAction("Tasks manage failed").apply {
        setAttribute("Error", exception.toString())
        end()
      }
      _tasksData.postValue(TasksData(null))
    }
    viewModelScope.launch(ioDispatcher + exceptionHandler) {
      val newTasksData = homeRepository.manageTasks(taskManageDetails)
      Log.d(TAG, "manageTaskDetails Received tasks data $newTasksData")
      analyticsService.enterAction("manageTaskDetails Tasks retrieve successful").end()
      _tasksData.postValue(newTasksData)
    }
  }

  /**
   * Logs SVEYES before trying and SVEFAL if the save fails; the card number and IRN are read when
   * the coroutine runs, not when Yes is pressed.
   */
  private fun saveMedicareCardDetailsAsDefault() {
    viewModelScope.launch(defaultDispatcher) {
      logCode(LoggingCodesEnum.SVEYES)
      try {
        homeRepository.saveDefaultCard(getMedicareNumberValue(), getIrnValue())
      } catch (t: Exception) {
        // re-throw cancellation exceptions
        if (t is CancellationException) throw t
        Log.e(TAG, "Failed to set default medicare card.", t)
        logCode(LoggingCodesEnum.SVEFAL)
      }
    }
  }


  /**
   * The web view bean takes the default card before the selection is tried. On success MULDEF is
   * logged and the access details are fetched again; any failure other than cancellation opens the
   * native selection screen.
   */
  private suspend fun setMedicareCardFromSettings(context: Context, databaseRepository: OfflineRepository?, retrievedSettings: RetrievedSettings) {
    medicareWebViewBean.medicareCard = retrievedSettings.defaultMedicareCard
    medicareWebViewBean.irn = retrievedSettings.defaultIndividualReferenceNumber

    var result = true

    try {
      homeRepository.selectCard(retrievedSettings.defaultMedicareCard, retrievedSettings.defaultIndividualReferenceNumber)
      logCode(LoggingCodesEnum.MULDEF)
    } catch (t: Throwable) {
      if (t is CancellationException) {
        throw t
      }
      result = false
    }

    if (result) {
      getMedicareAccessDetails(context, databaseRepository)
    } else {
      // Saving the default card failed, so show the native multi card page
      showNativeMultiCardScreen()
    }
  }

  /**
   * Only the first value counts; later calls return without changing what isMultiCard returns.
   */
  private fun setMultiCardFound(value: Boolean) {
    if (multiCardFound.isCompleted) {
      return
    }
    multiCardFound.complete(value)
  }

  /**
   * The cached access details are read for each field, and a missing title or body is shown as an
   * empty string.
   */
  private fun showBannerMessageIfAvailable(context: Context) {
    if (homeRepository.getCachedAccessDetails()?.isThereABannerMessage == true) {
      ModalDialog.infoPreset()
        .setTitle(homeRepository.getCachedAccessDetails()?.bannerMessageTitle ?: "")
        .setMessage(homeRepository.getCachedAccessDetails()?.bannerMessageBody ?: "")
        .show(context, analyticsService)
    }
  }

  /**
   * Navigation is requested by posting the action id, leaving the screen that handles the event to
   * perform it.
   */
  private fun showNativeMultiCardScreen() {
    analyticsService.enterAction("Going to multiple card screen").end()
    eventBus.post(HomeViewTransitionEvent(R.id.action_home_page_fragment_to_multiCardFragment))
  }

  /**
   * Used by the menu click handlers when the matching menu service is missing.
   */
  private fun showServiceNotAvailableModal() {
    val modalBuilder = ModalDialog.failurePreset()
    modalBuilder.setMessageResId(R.string.service_not_available)
    eventBus.post(DhsDialogEvent(modalBuilder))
  }

  private fun showTermsOfUse() {
    Log.d(TAG, "showTermsOfUse")
    analyticsService.enterAction("Going to MOA terms").end()
    eventBus.post(HomeViewTransitionEvent(R.id.action_home_page_fragment_to_moaTermsOfUseFragment))
  }

  // on agree to terms of use, retrieve details
  @SuppressLint("CheckResult")
  fun agreeToTermsOfUse(context: Context, databaseRepository: OfflineRepository?) {
    // The progress bar is hidden in finally as soon as handleTermsAccepted returns, and the access
    // details fetch it starts shows the bar again in its own coroutine; a failure posts
    // FlagHolder(true).
    viewModelScope.launch(defaultDispatcher) {
      try {
        updateProgressBarVisibility(View.VISIBLE)
        homeRepository.acceptTermsOfUse()
        Log.d(TAG, "Terms of use accepted")
        handleTermsAccepted(context, databaseRepository)
      } catch (e: Throwable) {
        if (e is CancellationException) {
          throw e
        }
        Log.e(TAG, "Unable to accept terms of use.", e)
        eventBus.post(FlagHolder(true))
      } finally {
        updateProgressBarVisibility(View.GONE)
      }
    }
  }

  /**
   * Cancelling on the terms screen or on the card screen posts the same CancelLoginEvent.
   */
  fun cancelOnTermsOfUse() {
    cancelLogin()
  }

  fun pressedCancelOnMultiCard() {
    cancelLogin()
  }

  private fun cancelLogin() {
    eventBus.post(CancelLoginEvent())
  }

  /**
   * Validates the entered medicare card number and IRN and, if both are valid,
   * saves them as the card to use for this session.
   */
  @SuppressLint("CheckResult")
  fun pressedContinueOnMultiCardScreen(context: Context, databaseRepository: OfflineRepository?) {
    // Card number checks run in order: empty gives "Please enter card number", otherwise failing
    // isValidMedicareNumber gives "Invalid Medicare card number". The IRN must pass
    // isSingleCharacter; for example "12" gives "Please enter IRN". The card is selected only when
    // both checks pass.
    val medicareCardError = if (getMedicareNumberValue().isEmpty()) {
      "Please enter card number"
    } else if (!isValidMedicareNumber(getMedicareNumberValue())) {
      "Invalid Medicare card number"
    } else null

    val irnError = if (!isSingleCharacter(getIrnValue())) {
      "Please enter IRN"
    } else {
      null
    }

    _medicareNumberError.postValue(medicareCardError ?: "")
    _irnError.postValue(irnError ?: "")

    if (medicareCardError == null && irnError == null) {
      viewModelScope.launch(defaultDispatcher) {
        try {
          // On success MULLET is logged and the save-as-default dialog follows; a failure goes to
          // handleMultiCardError.
          homeRepository.selectCard(getMedicareNumberValue(), getIrnValue())
          logCode(LoggingCodesEnum.MULLET)
          handleMultiCardSuccess(context, databaseRepository)
        } catch (e: Throwable) {
          // re-throw cancellation exceptions
          if (e is CancellationException) {
            throw e
          }
          Log.d(TAG, "Unable to set medicare card.", e)
          handleMultiCardError(e)
        }
      }
    }
  }

  fun refreshCards() {
    _refreshCard.postValue(true)
  }

  /**
   * Runs without waiting, so the caller continues before the event is logged.
   */
  fun logCode(code: LoggingCodesEnum) {
    viewModelScope.launch(defaultDispatcher) {
      homeRepository.logEvent(code)
    }
  }

  /**
   * Null when no access details are cached.
   */
  val moaTermsOfUseText: String?
    get() = homeRepository.getCachedAccessDetails()?.tAndCData

  val lastAccessed: LiveData<String>
    get() = homeRepository.observeLastAccessed()

  fun updateProgressBarVisibility(visibility: Int) {
    _progressBarVisibility.postValue(visibility)
  }

  /**
   * Example: (true, 3) shows the tasks, (true, 0) shows the no-tasks view, and (false, any count)
   * shows only the progress bar.
   */
  fun updateTasksVisibility(userLoggedInService: Boolean, totalTasksNumber: Int) {
    _showTasks.postValue(AppUtils.visibilityOf(userLoggedInService && totalTasksNumber > 0))
    _showNoTasks.postValue(AppUtils.visibilityOf(userLoggedInService && totalTasksNumber < 1))
    _tasksProgressBar.postValue(AppUtils.visibilityOf(!userLoggedInService))
  }

  suspend fun retrieveInternationalCertificateJwt(url: String): String? {
    return homeRepository.fetchCertificateJwt(url)
  }

  /**
   * Suspends until the access details have been routed past the terms; returns at once after that.
   */
  suspend fun isMultiCard(): Boolean {
    return multiCardFound.await()
  }

  /**
   * Entry point of the login flow; the session timers started here are stopped in onCleared.
   */
  @SuppressLint("CheckResult")
  fun startupUrlLoaded(context: Context, databaseRepository: OfflineRepository?) {
    switchToMainLayout()
    getMedicareAccessDetails(context, databaseRepository)
    homeRepository.startSessionTimers()
  }

  /**
   * Stops the session timers started in startupUrlLoaded when the view model is cleared.
   */
  override fun onCleared() {
    super.onCleared()
    homeRepository.stopSessionTimers()
  }

  /**
   * The three tab destinations show the bottom bar; privacy and terms pages only set a help tag,
   * and any other destination gets an empty tag and no bar.
   */
  override fun onDestinationChanged(navController: NavController, navDestination: NavDestination, bundle: Bundle?) {
    currentPage = navDestination.id

    var showNavBar = false
    var tag = ""

    when (navDestination.id) {
      R.id.card_fragment -> {
        showNavBar = true
        tag = "tab_Card"
      }
      R.id.menu_fragment -> {
        showNavBar = true
        tag = "tab_MoreMenu"
      }
      R.id.home_page_fragment -> {
        showNavBar = true
        tag = "tab_Home"
      }
      R.id.privacy_fragment -> {
        tag = "menu_PrivacyPolicy"
      }
      R.id.mapTermsOfUseFragment -> {
        tag = "menu_TermsAndConditions"
      }
    }

    // Leaving for any page other than home restores the main layout, while the home page keeps
    // whichever of web view or main layout was showing.
    if (navDestination.id != R.id.home_page_fragment) {
      switchToMainLayout()
    }

    _bottomNavBarVisibility.postValue(AppUtils.visibilityOf(showNavBar))

    helpTag = tag
  }

  /**
   * Root means one of the three tab destinations.
   */
  fun isRootFragment() = currentPage == R.id.card_fragment || currentPage == R.id.home_page_fragment || currentPage == R.id.menu_fragment

  /**
   * These are the two screens the access details routing can stop at before login completes.
   */
  fun isOnLoginRoadblockPage() = (currentPage == R.id.moaTermsOfUseFragment || currentPage == R.id.multiCardFragment)

  fun switchToMainLayout() {
    _webViewVisibility.postValue(View.INVISIBLE)
    _mainLayoutVisibility.postValue(View.VISIBLE)
  }

  /**
   * Used to show the web view in place of the native layout; switchToMainLayout reverses it.
   */
  fun switchToWebView() {
    _webViewVisibility.postValue(View.VISIBLE)
    _mainLayoutVisibility.postValue(View.INVISIBLE)
  }

  // MenuData
  private val currentMenuData: MenuData?
    get() = menuData.value

  /**
   * A missing service, including when no menu data has loaded yet, shows the not-available modal;
   * otherwise the service is posted as a MenuEntry for the screens to open.
   */
  fun onClaimHistoryClicked() {
    when (val claimHistoryMenuService = currentMenuData?.claimsHistoryMenuService) {
      null -> showServiceNotAvailableModal()
      else -> eventBus.post(MenuEntry(claimHistoryMenuService))
    }
  }

  /**
   * Null until menu data has loaded.
   */
  val logoutUrl: String?
    get() = currentMenuData?.logoutUrl

  /**
   * Same rule as the claim history click, for the make-claim service.
   */
  fun onNewClaimClicked() {
    when (val makeClaimMenuService = currentMenuData?.makeClaimMenuService) {
      null -> showServiceNotAvailableModal()
      else -> eventBus.post(MenuEntry(makeClaimMenuService))
    }
  }
}
