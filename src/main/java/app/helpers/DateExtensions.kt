/*
 * Tells whether a date falls on an earlier calendar day than another, with both days taken in the
 * Sydney zone.
 */
package app.helpers

import java.util.Date

fun Date.isBeforeDay(dateToCompare: Date): Boolean {
    return DateUtils.sydneyCalendar().apply {
        time = this@isBeforeDay
        with(DateUtils) { clearTimeOfDay() }
    }.run {
        compareTo(DateUtils.sydneyCalendar().apply {
            time = dateToCompare
            with(DateUtils) { clearTimeOfDay() }
        }) < 0
    }
}
