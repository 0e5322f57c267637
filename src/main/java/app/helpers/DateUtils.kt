/*
 * Date helpers for display and for day comparison. formatDisplayDate and sydneyCalendar work in
 * the Australia/Sydney zone, while isBeforeIgnoringTime uses the device zone. clearTimeOfDay is
 * the shared step that zeroes a Calendar's time so that comparisons run on whole days.
 */
package app.helpers

import android.util.Log
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

@Suppress("HardCodedStringLiteral")
object DateUtils {

    /**
     * Parses a timestamp that has milliseconds and a zone, then reformats it in Sydney time on a
     * 12-hour clock. It returns null when parsing fails.
     */
    fun formatDisplayDate(date: String): String? {
        return try {
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSz", Locale.ENGLISH).parse(date)?.let {
                SimpleDateFormat("dd MMMM yyyy 'at' hh:mm:ss a", Locale.ENGLISH).apply {
                    timeZone = TimeZone.getTimeZone("Australia/Sydney")
                }.format(it)
            }
        } catch (e: ParseException) {
            Log.d("DateUtils", "Failed to parse $date")
            return null
        }
    }

    fun sydneyCalendar(): Calendar = Calendar.getInstance(TimeZone.getTimeZone("Australia/Sydney"))
    fun now(): Long = System.currentTimeMillis()

    /** True when [date] falls on an earlier calendar day than [other], in the device's zone. */
    fun isBeforeIgnoringTime(date: Date, other: Date?): Boolean {
        // A missing other date never counts as a later day.
        if (other == null) return false
        val day = Calendar.getInstance().apply { time = date; clearTimeOfDay() }
        val otherDay = Calendar.getInstance().apply { time = other; clearTimeOfDay() }
        return day.before(otherDay)
    }

    fun Calendar.clearTimeOfDay() {
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }
}
