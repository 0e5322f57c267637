/*
 * Backs a help screen that switches between topics for the current page and all topics, exposing
 * two opposite visibilities to data binding. It implements Observable itself with a
 * PropertyChangeRegistry, so layouts register their callbacks here. When the radio view model
 * reports a change, onRadioClicked notifies both visibility ids, and the binding re-reads them
 * from topicsRadioButton.isSelected.
 */
package au.gov.welsarix.medicare.viewmodels

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.databinding.Bindable
import androidx.databinding.Observable
import androidx.databinding.PropertyChangeRegistry
import androidx.lifecycle.ViewModel
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import au.gov.welsarix.expressplus.medicare.BR

@Suppress("MemberVisibilityCanBePrivate")
class HelpViewModel: ViewModel(), Observable, NavController.OnDestinationChangedListener {

    private val propertyChangedCallbacks = PropertyChangeRegistry()

    override fun addOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        propertyChangedCallbacks.add(callback)
    }

    override fun removeOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        propertyChangedCallbacks.remove(callback)
    }

    /**
     * Sends fieldId, a generated BR id, to every registered callback, with this view model as the
     * sender.
     */
    fun notifyPropertyChanged(fieldId: Int) {
        propertyChangedCallbacks.notifyChange(this, fieldId)
    }

    /**
     * Configured with string entries for its initial value and labels; the lambda routes its
     * change callback to onRadioClicked.
     */
    val topicsRadioButton = BooleanRadioViewModel().also { vm ->
        vm.update(mutableMapOf(
                "value" to "true",
                "trueLabel" to "Topics on this page",
                "falseLabel" to "All topics",
                "onChanged" to "yupChanged"),
        { onChanged, newValue -> onRadioClicked(onChanged, newValue) })
    }

    @Bindable("topicsRadioButton")
    fun getShowAllTopicsVisibility(): Int {
        return if(topicsRadioButton.isSelected) {
            View.GONE
        } else View.VISIBLE
    }

    @Bindable("topicsRadioButton")
    fun getShowPageTopicsVisibility(): Int {
        return if(topicsRadioButton.isSelected) {
            View.VISIBLE
        } else View.GONE
    }


    /**
     * Both ids are notified because both getters depend on isSelected; newValue is only logged.
     */
    private fun onRadioClicked(onChanged: String, newValue: Boolean) {
        Log.d(TAG, "onChanged: $onChanged, newValue: $newValue")
        notifyPropertyChanged(BR.showPageTopicsVisibility)
        notifyPropertyChanged(BR.showAllTopicsVisibility)
    }

    companion object {
        private const val TAG = "HelpViewModel"
    }


    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
    }
}
