/*
 * Holds the field map for one input view and exposes, for data binding, the error, visibility,
 * hidden and read-only state derived from it. A subclass hands over each new map through update.
 * update reads the derived values before and after swapping the map, notifies only the bindings
 * whose values changed, and then calls mapUpdated so the subclass can refresh its own state.
 */
package au.gov.welsarix.medicare.viewmodels

import android.view.View
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import au.gov.welsarix.medicare.BR

/**
 * Every bindable property is derived from fieldMap. A null map reads as no error, visible, not
 * hidden and editable.
 */
abstract class AbstractInputViewModel: BaseObservable() {

    @get:Bindable
    val error : String
        get() = if (fieldMap?.get("error") != null) fieldMap!!["error"].toString() else ""

    protected var fieldMap: MutableMap<String, Any?>? = null

    @get:Bindable
    val visibility : Int
        get() = if (isHidden) View.GONE else View.VISIBLE

    @get:Bindable
    val isHidden : Boolean
        get() = fieldMap?.get("hidden") as? Boolean ?: false

    @get:Bindable
    val isInvalid : Boolean
        get() = error.isNotEmpty()

    @get:Bindable
    val isReadOnly : Boolean
        get() = fieldMap?.get("readOnly") as? Boolean ?: false

    fun update(fieldMap: MutableMap<String, Any?>?) {
        val oldIsReadOnly = isReadOnly
        val oldError = error
        // Hidden is compared in string form, and a missing entry yields Boolean false, so going
        // from no entry to an explicit false still counts as a change.
        val oldHidden = this.fieldMap?.get("hidden")?.toString() ?: false

        this.fieldMap = fieldMap

        val newIsReadOnly = isReadOnly
        val newError = error
        val newHidden = fieldMap?.get("hidden")?.toString() ?: false

        if (oldIsReadOnly != newIsReadOnly) notifyPropertyChanged(BR.readOnly)
        if (oldError != newError) {
            notifyPropertyChanged(BR.error)
            // invalid is derived from error, so the two are notified together.
            notifyPropertyChanged(BR.invalid)
        }
        if (oldHidden != newHidden) {
            notifyPropertyChanged(BR.hidden)
            // visibility is derived from hidden and is notified with it.
            notifyPropertyChanged(BR.visibility)
        }

        mapUpdated()
    }

    abstract fun mapUpdated()
}
