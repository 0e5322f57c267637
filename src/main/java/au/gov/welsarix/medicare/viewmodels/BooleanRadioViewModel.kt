/*
 * Backs a two-option radio group for a boolean field, where the map supplies the current value and
 * the labels for true and false. The nullable selectedValue holds the selection, with null meaning
 * none is chosen, and value and isSelected translate it to and from labels for the view.
 * mapUpdated reloads the value and then both labels from the map, notifying the value and values
 * bindings when they change. A selection made through value or isSelected invokes the listener
 * given to update, passing the map's onChanged string.
 */
package au.gov.welsarix.medicare.viewmodels

import androidx.databinding.Bindable
import au.gov.welsarix.medicare.BR

class BooleanRadioViewModel: AbstractInputViewModel() {

    @get:Bindable
    var value : String? = null
        get() = when (selectedValue) {
            true -> trueLabel
            false -> falseLabel
            else -> null
        }
        set(value) {
            if (field != value) {
                field = value
                val previousValue = selectedValue
                // Matching is by label text: if both labels are equal the true branch wins, and an
                // unknown label or null clears the selection.
                selectedValue = when (value) {
                    trueLabel -> true
                    falseLabel -> false
                    else -> null
                }

                // The listener fires only for a real selection that this set changed, so not for
                // the value a map update has already selected. In that case fieldMap must hold
                // "onChanged" as a String, or the cast throws.
                if (selectedValue != null && selectedValue != previousValue) {
                    listener?.invoke(fieldMap?.get("onChanged") as String, selectedValue!!)
                }
            }
        }

    @Bindable
    fun getValues() : List<String> {
        // Null labels become empty strings, so the list always has two entries with the true label
        // first.
        return listOf(trueLabel ?: "", falseLabel ?: "")
    }

    @get:Bindable
    var isSelected: Boolean
        get() = selectedValue == true
        set(value) {
            if (selectedValue != value) {
                // Unchecking selects the false label rather than clearing the selection.
                this.value = if (value) trueLabel else falseLabel
                notifyPropertyChanged(BR.selected)
            }
        }

    private var selectedValue: Boolean? = null
    private var trueLabel: String? = null
    private var falseLabel: String? = null
    private var listener: ((String, Boolean) -> Unit)? = null

    /**
     * The listener is stored before the map is applied and is kept for later selections.
     */
    fun update(fieldMap: MutableMap<String, Any?>?, listener: (String, Boolean) -> Unit) {
        this.listener = listener
        this.update(fieldMap)
    }

    private fun convertInputToBoolean(inputValue: Any?): Boolean? {
        return when (inputValue) {
            is String -> {
                // Strings are accepted only as true or false in any case, so "TRUE" gives true and
                // "yes" gives null; non-string, non-Boolean values also give null.
                if (inputValue.lowercase() == "true" || inputValue.lowercase() == "false") {
                    inputValue.toBoolean()
                } else {
                    null
                }
            }
            is Boolean -> inputValue
            else -> null
        }
    }

    private fun safelySetValue() {
        val newValue = convertInputToBoolean(fieldMap?.get("value"))
        if (selectedValue != newValue) {
            selectedValue = newValue

            // The labels are still those of the previous map here, because they are reloaded only
            // after this call.
            value = when (selectedValue) {
                true -> trueLabel
                false -> falseLabel
                else -> null
            }

            notifyPropertyChanged(BR.value)
        }
    }

    private fun safelySetTrueLabel() {
        val newValue = fieldMap?.get("trueLabel") as? String
        if (trueLabel != newValue) {
            trueLabel = newValue
            notifyPropertyChanged(BR.values)
        }
    }

    private fun safelySetFalseLabel() {
        val newValue = fieldMap?.get("falseLabel") as? String
        if (falseLabel != newValue) {
            falseLabel = newValue
            notifyPropertyChanged(BR.values)
        }
    }

    init {
        safelySetValue()
        safelySetTrueLabel()
        safelySetFalseLabel()
    }

    override fun mapUpdated() {
        safelySetValue()
        safelySetTrueLabel()
        safelySetFalseLabel()
    }
}
