/*
 * Two-way binding for a LinearRadioGroup's value attribute. Setting stores the string, with null
 * stored as empty, and reading returns the group's value. The change listener copies the checked
 * child's tag into value and then calls the InverseBindingListener so the bound property updates.
 */
package v1

import android.widget.RadioGroup
import androidx.databinding.BindingAdapter
import androidx.databinding.InverseBindingAdapter
import androidx.databinding.InverseBindingListener
import au.gov.welsarix.medicare.widgets.LinearRadioGroup

object RadioGroupBindingAdapters {

    @JvmStatic
    @InverseBindingAdapter(attribute = "value")
    fun getRadioValue(view : LinearRadioGroup) : String {
        return view.value
    }

    @JvmStatic
    @BindingAdapter("value")
    fun setRadioValue(view : LinearRadioGroup, value : String?) {
        view.value = value ?: ""
    }

    @JvmStatic
    private fun onRadioChecked(listener : InverseBindingListener, group: RadioGroup, checkedId: Int) {
        // checkedId is used here as a child index; -1 (a cleared check) and out-of-range indexes
        // are ignored.
        if (checkedId == -1) return
        if (checkedId >= group.childCount) return

        val child = group.getChildAt(checkedId)
        val value = child.tag as String

        (group as LinearRadioGroup).value = value
        listener.onChange()
    }

    @JvmStatic
    @BindingAdapter("radioChangeListener")
    fun setRadioChangeListener(linearRadioGroup : LinearRadioGroup, listener : InverseBindingListener) {
        linearRadioGroup.setOnCheckedChangeListener { group, checkedId -> onRadioChecked(listener, group, checkedId) }
    }
}
