/*
 * Holds a postal address for data binding, and its two getters give layouts a not-recorded flag
 * and a visibility for the second line. The Observable callbacks are empty, so bound views are not
 * told when the var fields change.
 */
package au.gov.welsarix.medicare.models

import android.view.View
import androidx.databinding.Observable

data class Address(
    var addressLine1: String = "",
    var addressLine2: String = "",
    var locality: String = "",
    var state: String = "",
    var postCode: String = "",
    val lastUpdated: String? = null
) : Observable {
    /**
     * A blank value such as " " is not empty, so it counts as recorded here.
     */
    fun getIsNotRecorded() = addressLine1.isEmpty() && state.isEmpty()

    fun getLineTwoVisible(): Int = if (addressLine2.isNotEmpty()) View.VISIBLE else View.GONE

    override fun addOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback?) {
    }

    override fun removeOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback?) {
    }

    companion object {

        val listOfStates =
            listOf(
                "ACT",
                "NSW",
                "NT",
                "QLD",
                "SA",
                "TAS",
                "VIC",
                "WA"
            )
    }
}
