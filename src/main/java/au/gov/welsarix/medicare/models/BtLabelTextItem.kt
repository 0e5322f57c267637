/*
 * Holds a label and a text as LiveData for a bound view, with separate visibilities for the label,
 * the text and the whole item. update sets all five values together through .value, so it must run
 * on the main thread.
 */
package au.gov.welsarix.medicare.models

import android.view.View
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.helpers.AppUtils

class BtLabelTextItem : LifecycleObserver {
    private var _label = MutableLiveData<String>()
    val label: LiveData<String> = _label

    /**
     * All three visibilities start as GONE, so the item stays hidden until update is first called.
     */
    private var _labelVisibility = MutableLiveData<Int>(View.GONE)
    val labelVisibility: LiveData<Int> = _labelVisibility

    private var _text = MutableLiveData<String>()
    val text: LiveData<String> = _text

    private var _textVisibility = MutableLiveData<Int>(View.GONE)
    val textVisibility: LiveData<Int> = _textVisibility

    private var _itemVisibility = MutableLiveData<Int>(View.GONE)
    val itemVisibility: LiveData<Int> = _itemVisibility

    fun listenToLifecycle(lifecycleOwner: LifecycleOwner) {
        lifecycleOwner.lifecycle.addObserver(this)
    }

    fun update(label: String?, text: String?) {
        _label.value = label ?: ""
        _labelVisibility.value = AppUtils.visibilityOf(label?.isNotBlank())

        _text.value = text ?: ""
        _textVisibility.value = AppUtils.visibilityOf(text?.isNotBlank())

        // A null or blank value counts as false here, so update(" ", "ABC") gives true and
        // update(null, "") gives false.
        val isVisible = (label?.isNotBlank() ?: false) || (text?.isNotBlank() ?: false)
        _itemVisibility.value = AppUtils.visibilityOf(isVisible)
    }
}
