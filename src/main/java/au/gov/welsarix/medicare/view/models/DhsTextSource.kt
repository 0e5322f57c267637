/*
 * Describes where a text view's text comes from: a string resource, a fixed CharSequence or a
 * LiveData. TextSourceBuilder keeps whichever setter ran last, and build checks that the matching
 * value exists. The built object chooses the layout to inflate and, through observe, reports
 * whether the text has links.
 */
package au.gov.welsarix.medicare.view.models

import androidx.annotation.StringRes
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

import au.gov.welsarix.expressplus.medicare.R

import text.LinkDetector

/**
 * Wrapper to hold the source configuration of the text
 */
class DhsTextSource private constructor(
    private val source: Source,
    private val stringRes: Int = -1,
    private val text: CharSequence? = null,
    private val liveText: LiveData<CharSequence>? = null,
    private val layoutId: Int
) {

    /**
     * Each source maps to the layout used when no custom layout id is set.
     */
    enum class Source(val layout: Int) {
        RESOURCE(R.layout.dhs_text_view_wrapper_resource),
        CHAR_SEQUENCE(R.layout.dhs_text_view_wrapper_char_sequence),
        LIVE_DATA(R.layout.dhs_text_view_wrapper_live_data),
    }

    class TextSourceBuilder {
        private var text: CharSequence? = null
        private var liveText: LiveData<CharSequence>? = null
        private var source = Source.CHAR_SEQUENCE
        private var stringRes = -1
        /**
         * -1 means no custom layout, so getLayoutId falls back to the source's layout and
         * isDefaultLayout returns true.
         */
        private var layoutId: Int = -1

        /**
         * Each setter overwrites source, so only the last one called decides what build produces;
         * earlier values stay in the builder but are ignored.
         */
        fun setStringRes(@StringRes stringRes: Int): TextSourceBuilder {
            source = Source.RESOURCE
            this.stringRes = stringRes
            return this
        }

        fun setLiveData(stringLive: LiveData<CharSequence>): TextSourceBuilder {
            source = Source.LIVE_DATA
            liveText = stringLive
            return this
        }

        fun setText(stringActual: CharSequence): TextSourceBuilder {
            source = Source.CHAR_SEQUENCE
            text = stringActual
            return this
        }

        fun build(): DhsTextSource {
            return when (source) {
                Source.RESOURCE -> {
                    // The default -1 fails this check, so choosing RESOURCE without a non-negative
                    // id throws at build time rather than at inflation.
                    if (stringRes >= 0) {
                        DhsTextSource(source, stringRes, layoutId = layoutId)
                    } else {
                        throw RuntimeException("stringRes has not been set")
                    }
                }
                Source.LIVE_DATA -> {
                    val liveData = liveText
                    if (liveData != null) {
                        DhsTextSource(source, liveText = liveData, layoutId = layoutId)
                    } else {
                        throw RuntimeException("stringLive has not been set")
                    }
                }
                else -> {
                    DhsTextSource(source, text = text, layoutId = layoutId)
                }
            }
        }
    }

    /**
     * CHAR_SEQUENCE reports once, straight away. LIVE_DATA reports on each value while the owner
     * is active and stops when the owner is destroyed. RESOURCE never invokes the callback.
     */
    fun observe(lifecycleOwner: LifecycleOwner, callback: (hasLinks: Boolean) -> Unit) {
        when (source) {
            Source.CHAR_SEQUENCE -> callback(LinkDetector.hasLinks(text))
            Source.LIVE_DATA -> {
                liveText?.let {
                    val stringCallback = TextCallback(callback)
                    it.observe(lifecycleOwner, Observer(stringCallback::invoke))
                }
            }
            else -> {}
        }
    }

    /**
     * Adapts the possibly null LiveData value to the Boolean callback by running link detection on
     * each emitted value.
     */
    private class TextCallback(private val callback: (hasLinks: Boolean) -> Unit):Function1<CharSequence?, Unit> {
        override fun invoke(sequence: CharSequence?) {
            callback(LinkDetector.hasLinks(sequence))
        }
    }


    fun getLayoutId(): Int{
        return if(layoutId==-1) source.layout else layoutId
    }

    fun getText() = text
    fun getLiveText() = liveText
    fun getStringRes() = stringRes
    fun isDefaultLayout(): Boolean = layoutId==-1
}
