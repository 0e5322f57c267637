/*
 * Adapts one OpenSourceLicence for display by formatting its name and URL, and hands URL taps to
 * the EventBus as a LaunchWebPageEvent carrying the leave-browser title and message.
 */
package au.gov.welsarix.medicare.viewmodels

import android.text.SpannableString
import android.text.style.UnderlineSpan
import au.gov.welsarix.expressplus.medicare.R
import au.gov.welsarix.medicare.models.OpenSourceLicence
import app.helpers.EventBus
import app.models.LaunchWebPageEvent

class OpenSourceLicenceViewData(private val eventBus: EventBus, private val licence: OpenSourceLicence) {

    /**
     * For example, name Foo with version 1.2 gives "Foo (v1.2)", while an empty version gives just
     * "Foo".
     */
    val libraryName: String
        get() = if (licence.libraryVersion.isEmpty()) {
            licence.libraryName
        } else {
            licence.libraryName + " (v" + licence.libraryVersion + ")"
        }

    /**
     * An empty URL is returned unchanged; otherwise an underline spans the whole string, from 0 to
     * its length.
     */
    val libraryUrl: CharSequence
        get() {
            val str = licence.libraryUrl
            if (str.isEmpty()) {
                return str
            }
            val spannableString = SpannableString(str)
            val underlineSpan = UnderlineSpan()
            spannableString.setSpan(underlineSpan, 0, str.length, 0)
            return spannableString
        }
    val licenceName: String
        get() = licence.licenseName

    val licenceText: String
        get() = licence.licenceText

    fun libraryUrlTapped() {
        eventBus.post(
            LaunchWebPageEvent(
                R.string.browser_leave_title,
                R.string.browser_leave_msg,
                licence.libraryUrl
            )
        )
    }

}
