/*
 * Checks that MedicareDate turns the dd/MM/yyyy short form into its ddMMyyyy mainframe form and dd
 * MMM yyyy display form, and that an unparseable string leaves the date empty. For comparisons,
 * isBefore counts the time of day, isBeforeNotIncludingTime compares dates only, and an empty date
 * is never before another date, nor is any date before it.
 */
package au.gov.welsarix.medicare.models

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MedicareDateTest {
    private fun date(short: String) = MedicareDate().apply { setDateByShortDisplayString(short) }

    @Test
    fun aShortDateGivesTheMainframeAndDisplayForms() {
        val date = date("05/03/2021")
        assertEquals("05032021", date.dateInMainframeStringFormat)
        assertEquals("05 Mar 2021", date.displayString)
        assertFalse(date.isDateEmpty)
    }

    @Test
    fun anUnparseableDateLeavesTheDateEmpty() {
        val date = date("2021-03-05")
        assertTrue(date.isDateEmpty)
        assertEquals("", date.dateInMainframeStringFormat)
    }

    @Test
    fun comparisonsIgnoreEmptyDatesAndTheTimeWhenAsked() {
        val morning = MedicareDate().apply { setDateByLongDisplayString("05 Mar 2021") }
        // 20 hours after the start of 5 March is still 5 March, so evening is later by time but
        // not by date.
        val evening = MedicareDate().apply { setDate(java.util.Date(morning.getTimeInMilliseconds()!! + 20 * 3600_000L)) }
        assertTrue(morning.isBefore(evening))
        assertFalse(morning.isBeforeNotIncludingTime(evening))
        assertTrue(morning.isBeforeNotIncludingTime(date("06/03/2021")))
        assertFalse(MedicareDate().isBefore(evening))
        assertFalse(evening.isBefore(MedicareDate()))
    }
}
