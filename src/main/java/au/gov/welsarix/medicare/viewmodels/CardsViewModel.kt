/*
 * Loads card and donor details when the view model is created and again on request, exposing
 * progress-bar visibility, card-list visibility and a loaded flag as LiveData.
 * loadCardAndDonorDetailsData fetches both details on the injected dispatcher within
 * viewModelScope, stores them in cardsDetails and donorDetails, and posts true to the loaded flag.
 * A blank card number, or any error thrown while loading, instead posts FlagHolder(true) on the
 * event bus. resetCardDataLoad posts false to the flag.
 */
package au.gov.welsarix.medicare.viewmodels

import android.util.Log
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.helpers.AppUtils
import app.helpers.EventBus
import app.models.FlagHolder
import au.gov.welsarix.medicare.models.cards.CardDetails
import au.gov.welsarix.medicare.models.cards.DonorDetails
import cards.CardSource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CardsViewModel(
    private val medicareCardRepository: CardSource,
    private val eventBus: EventBus,
    private val ioDispatcher: CoroutineDispatcher
) : ViewModel() {

    var cardsDetails: CardDetails? = null
    var donorDetails: DonorDetails? = null

    private val _cardsItemsVisibility = MutableLiveData(View.GONE)
    val cardsItemsVisibility: LiveData<Int> = _cardsItemsVisibility

    private val _progressBarVisibility = MutableLiveData(View.VISIBLE)
    val progressBarVisibility: LiveData<Int> = _progressBarVisibility

    private val cardsDataLoaded = MutableLiveData<Boolean>()

    /**
     * apply only logs; the same LiveData instance is returned on each call.
     */
    fun getCardDataLoaded(): LiveData<Boolean> = cardsDataLoaded.apply { Log.d(TAG, "getCardDataLoaded()") }

    companion object {
        private val TAG: String = CardsViewModel::class.java.simpleName
    }

    init {
        Log.d(TAG, "New Instance of CardsViewModel()")
        // Loading starts in init, so constructing the view model triggers the fetch straight away.
        loadCardAndDonorDetailsData()
    }

    fun loadCardAndDonorDetailsData(doDelay: Boolean = false) {
        Log.d(TAG, "Loading Card and Donor Card data")
        _progressBarVisibility.postValue(View.VISIBLE)
        // Catches a failure from either fetch, hides the progress bar and posts the same flag that
        // a blank card number posts.
        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            Log.e(TAG, "Unable to retrieve Medicare Card Details or Donor Details", throwable)
            eventBus.post(FlagHolder(true))
            _progressBarVisibility.postValue(View.GONE)
        }

        viewModelScope.launch(ioDispatcher + exceptionHandler) {
            if (doDelay) {
                // With doDelay set, fetching waits 1.5 seconds first.
                delay(1500L)
            }
            val cardDetailsResponse = medicareCardRepository.getCardDetails()
            // The fetches run one after the other, so the donor call starts only after the card
            // call returns.
            val donorDetailsResponse = medicareCardRepository.getDonorDetails()
            // The progress bar is hidden before the result is checked, so it goes away in both
            // branches.
            _progressBarVisibility.postValue(View.GONE)

            if (cardDetailsResponse.medicareCardNumber.isNullOrBlank()) {
                eventBus.post(FlagHolder(true))
            } else {
                val dependentsCount = cardDetailsResponse.memberList?.size ?: 0
                // For example, two members plus a donor ID give 3, while no member list and no
                // donor ID give 0, which hides the card items.
                val count = if (donorDetailsResponse.donorID.isNullOrEmpty()) {
                    dependentsCount
                } else {
                    dependentsCount.inc()
                }

                _cardsItemsVisibility.postValue(AppUtils.visibilityOf(count > 0))
                Log.d(TAG, "Card Details Response $cardDetailsResponse")
                Log.d(TAG, "Donor Details response $donorDetailsResponse")
                // These are set before the loaded flag is posted, so they are in place by the time
                // the flag reaches observers.
                cardsDetails = cardDetailsResponse
                donorDetails = donorDetailsResponse
                cardsDataLoaded.postValue(true)
            }
        }
    }

    fun resetCardDataLoad() {
        Log.d(TAG, "resetCardDataLoad()")
        // postValue lets this be called from any thread.
        cardsDataLoaded.postValue(false)
    }

    fun updateProgressBar(visibility: Int) {
        _progressBarVisibility.postValue(visibility)
    }
}
