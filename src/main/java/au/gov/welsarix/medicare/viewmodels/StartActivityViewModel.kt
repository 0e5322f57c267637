package au.gov.welsarix.medicare.viewmodels

import android.content.Context
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import au.gov.welsarix.expressplus.medicare.R
import au.gov.welsarix.medicare.utils.PreferencesEnum
import app.repository.OfflineRepositoryProvider
import kotlinx.coroutines.launch
import app.identity.IdentityService

/**
 * Holds the start screen state. Before refresh runs, only the login button is visible and every
 * other element is hidden.
 */
class StartActivityViewModel(private val identityService: IdentityService) : ViewModel() {


    // Expose LiveData for each UI element
    private val _progressVisibility = MutableLiveData<Int>(View.GONE)
    // publicly exposed immutable reference of _progressVisibility
    val progressVisibility: LiveData<Int> = _progressVisibility

    private val _welcomeBackVisibility = MutableLiveData<Int>(View.GONE)
    // publicly exposed immutable reference of _welcomeBackVisibility
    val welcomeBackVisibility: LiveData<Int> = _welcomeBackVisibility

    private val _nameTextViewVisibility = MutableLiveData<Int>(View.GONE)
    // publicly exposed immutable reference of _nameTextViewVisibility
    val nameTextViewVisibility: LiveData<Int> = _nameTextViewVisibility

    private val _nameText = MutableLiveData<String>("")
    // publicly exposed immutable reference of _nameText
    val nameText: LiveData<String> = _nameText

    private val _loginButtonVisibility = MutableLiveData<Int>(View.VISIBLE)
    // publicly exposed immutable reference of _loginButtonVisibility
    val loginButtonVisibility: LiveData<Int> = _loginButtonVisibility

    private val _loginButtonText = MutableLiveData<String>("")
    // publicly exposed immutable reference of _loginButtonText
    val loginButtonText: LiveData<String> = _loginButtonText

    private val _signInAsSomeoneElseVisibility = MutableLiveData<Int>(View.GONE)
    // publicly exposed immutable reference of _signInAsSomeoneElseVisibility
    val signInAsSomeoneElseVisibility: LiveData<Int> = _signInAsSomeoneElseVisibility

    private val _offlineButtonVisibility = MutableLiveData<Int>(View.GONE)
    // publicly exposed immutable reference of _offlineButtonVisibility
    val offlineButtonVisibility: LiveData<Int> = _offlineButtonVisibility

    /**
     * This is computed once at construction. The helper reads no fields, so calling it before the
     * later properties are initialised is fine.
     */
    private val _buildVersion = MutableLiveData<String>(buildVersionText())
    // publicly exposed immutable reference of _buildVersion
    val buildVersion: LiveData<String> = _buildVersion


    /**
     * These stay null until refresh is called, so taps before that do nothing.
     */
    private var loginButtonAction: (() -> Unit)? = null
    private var signInAsSomeoneElseAction: (() -> Unit)? = null
    private var offlineAction: (() -> Unit)? = null
    private var versionAction: (() -> Unit)? = null

    // Used to determine whether we need to show the 'Sign in as someone else' button or not
    private var isLoginBlocked = false

    // Update the Offline items button so that it is only visible if there are items
    // available
    private fun updateOfflineItemsButton() {
        // This runs in viewModelScope, so the result arrives asynchronously and is dropped if the
        // ViewModel is cleared. Until then the button keeps its previous value.
        viewModelScope.launch {
            val documentDeleter = OfflineRepositoryProvider.provideRepository()
            val documents = documentDeleter.getSavedDocuments()
            val records = documentDeleter.getSavedCirs()

            // The button is hidden only when there are no documents and no records.
            if (documents.isEmpty() && records.isEmpty()) {
                _offlineButtonVisibility.value = View.GONE
            } else {
                _offlineButtonVisibility.value = View.VISIBLE
            }
        }
    }

    /**
     * This reads isLoginBlocked, so configureBlock must run first for a block to apply here.
     * configureBlock applies the same rule inline.
     */
    private fun updateSignInAsSomeoneElseVisibility(context: Context) {
        // If login is blocked, the sign in as someone else button is also hidden
        if (isLoginBlocked) {
            _signInAsSomeoneElseVisibility.value = View.GONE
            return
        }

        // Only if the user has been signed in before, are they able to sign in as someone
        // else, otherwise the button is hidden.
        if (isRegisteredMapUser(context)) {
            _signInAsSomeoneElseVisibility.value = View.VISIBLE
        } else {
            _signInAsSomeoneElseVisibility.value = View.GONE
        }
    }

    /**
     * Each call replaces the previously stored callbacks. The callbacks are stored before any UI
     * state is recomputed.
     */
    fun refresh(
        context: Context,
        loginButtonAction: () -> Unit,
        signInAsSomeoneElseAction: () -> Unit,
        offlineAction: () -> Unit,
        versionAction: () -> Unit
    ) {
        this.loginButtonAction = loginButtonAction
        this.signInAsSomeoneElseAction = signInAsSomeoneElseAction
        this.offlineAction = offlineAction
        this.versionAction = versionAction
        updateSignInAsSomeoneElseVisibility(context)
        updateDisplayName(context)
        updateOfflineItemsButton()
    }

    private fun buildVersionText(): String {
        return "4.11.0 (110)"
    }

    fun showProgressIndicator() {
        _progressVisibility.value = View.VISIBLE
    }

    fun hideProgressIndicator() {
        _progressVisibility.value = View.GONE
    }

    fun loginButtonTapped() {
        loginButtonAction?.invoke()
    }

    fun signInAsSomeoneElseTapped() {
        signInAsSomeoneElseAction?.invoke()
    }

    fun offlineButtonTapped() {
        offlineAction?.invoke()
    }

    fun versionTapped() {
        versionAction?.invoke()
    }

    /**
     * The flag is kept so that later refresh calls also keep the "Sign in as someone else" button
     * hidden while login is blocked.
     */
    fun configureBlock(context: Context, isLoginBlocked: Boolean) {
        this.isLoginBlocked = isLoginBlocked
        _loginButtonVisibility.value = if (isLoginBlocked) View.GONE else View.VISIBLE
        _signInAsSomeoneElseVisibility.value =
            if (isRegisteredMapUser(context) && !isLoginBlocked) View.VISIBLE else View.GONE
    }

    /**
     * This has a side effect. Without a refresh token the stored welcome name is deleted, so a
     * name never outlives the token.
     */
    fun getDisplayName(context: Context): String? {
        return if (isRegisteredMapUser(context)) {
            PreferencesEnum.WELCOME_NAME.getString(context, null)
        } else {
            PreferencesEnum.WELCOME_NAME.remove(context)
            null
        }
    }

    /**
     * All four values are set together, so the name, the welcome-back text and the button label
     * never disagree.
     */
    fun updateDisplayName(context: Context) {
        val welcomeName = getDisplayName(context)
        if (welcomeName != null) {
            _loginButtonText.value = context.getString(R.string.sign_in_as, welcomeName)
            _nameText.value = welcomeName
            _nameTextViewVisibility.value = View.VISIBLE
            _welcomeBackVisibility.value = View.VISIBLE
        } else {
            _loginButtonText.value = context.getString(R.string.sign_in)
            _nameText.value = ""
            _nameTextViewVisibility.value = View.GONE
            _welcomeBackVisibility.value = View.GONE
        }
    }

    /**
     * Any non-null refresh token counts as registered, including an empty one.
     */
    fun isRegisteredMapUser(context: Context): Boolean {
        val refreshToken = getRefreshToken(context)
        return refreshToken != null
    }

    /**
     * Returns the stored refresh token
     * @param context
     * @return [String] refresh token or null
     */
    fun getRefreshToken(context: Context): String? {
        return identityService.getRefreshToken(context)
    }

    /**
     * Removes the refresh token
     */
    fun clearRefreshToken(context: Context) {
        identityService.clearRefreshToken(context)
    }
}
