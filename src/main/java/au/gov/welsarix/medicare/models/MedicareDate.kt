package au.gov.welsarix.medicare.models

import android.util.Log
import app.helpers.DateUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * <p>
 * Class object to capture a specific date, which can be
 * used to return varies datetime data.
 */
class MedicareDate {
    /** Value to hold a user's input date as the system date we transmit. */
    private var systemDateString: String? = null
    /** Stores a java date object once a string date string has been received. */
    private var dateAsJavaDate: Date? = null
    /**
     * Each instance owns its formatters because SimpleDateFormat is not thread-safe.
     * Locale.ENGLISH keeps month names and digits the same on any device locale.
     */
    private val systemDateFormatter = SimpleDateFormat(stringDateFormat, Locale.ENGLISH)
    private val displayDateFormatter = SimpleDateFormat(displayDateFormat, Locale.ENGLISH)
    private val shortDisplayDateFormatter = SimpleDateFormat(shortDisplayFormat, Locale.ENGLISH)
    /**
     * Value to hold a user's input date as a string for display to the user.
     * Note: This is only set when a Java Date object is set.
     */
    private var displayDate = ""
    /** Value to hold a time stamp value. */
    private var storedTimeInMilliseconds: Long? = null

    /** A flag indicating if the date has been successfully set. */
    private var dateEmptyFlag = true

    /**
     * Updates date strings for each type out date required.
     * @param newDate the date used to update the strings
     */
    private fun updateDateStrings(newDate: Date) {
        updateSystemDate(newDate)
        updateDisplayDate(newDate)
    }

    /**
     * Formats and updates the [displayDate] with new date object.
     * @param newDate The date value to be used in formatting.
     */
    private fun updateDisplayDate(newDate: Date) {
        displayDate = displayDateFormatter.format(newDate)
    }

    /**
     * Formats and updates the [systemDateString] with new date object.
     * @param newDate The date value to be used in formatting.
     */
    private fun updateSystemDate(newDate: Date) {
        systemDateString = systemDateFormatter.format(newDate)
    }

    val asJavaDateObject: Date?
        /**
         * Returns the date as a standard Java date object.
         * @return A java Date object.
         */
        get() = dateAsJavaDate

    /**
     * Return a String object representation of the date for transmission.
     * @return A String object in the format ddMMyyyy.
     */
    val dateInMainframeStringFormat: String
        get() = systemDateString ?: ""

    val displayString: String
        get() = if (dateAsJavaDate != null) {
            // Formats the stored Date on every call, so it gives an empty string until a date is
            // set.
            displayDateFormatter.format(dateAsJavaDate!!)
        } else ""

    val shortDisplayString: String
        get() = if (dateAsJavaDate != null) {
            shortDisplayDateFormatter.format(dateAsJavaDate!!)
        } else ""

    /**
     * Returns the date's time in milliseconds.
     * @return The time in milliseconds, or null when no date is set.
     */
    fun getTimeInMilliseconds() = if (dateAsJavaDate != null) {
        // Reads the Date itself, so the result is null rather than zero while no date is set.
        dateAsJavaDate!!.time
    } else {
        null
    }

    fun isBefore(date: MedicareDate): Boolean {
        var isBefore = false
        // When either date is unset the answer is false, so an empty date is never before another,
        // nor is another before it.
        if ((date.dateAsJavaDate != null) && (dateAsJavaDate != null)) {
            isBefore = dateAsJavaDate!!.before(date.dateAsJavaDate)
        }

        return isBefore
    }

    fun isBeforeNotIncludingTime(date: MedicareDate): Boolean {
        var isBefore = false
        if ((date.dateAsJavaDate != null) && (dateAsJavaDate != null)) {
            // Same null rule as isBefore, but only the calendar day is compared.
            isBefore = DateUtils.isBeforeIgnoringTime(dateAsJavaDate!!, date.dateAsJavaDate)
        }

        return isBefore
    }

    /**
     * This is true until setDate runs; setDateEmpty and the empty flag do not change it.
     */
    val isDateEmpty: Boolean
        /**
         * Check if the data used to generate the MedicareDate was empty (thus failed to set).
         *
         * @return true if no date has been set.
         */
        get() = dateAsJavaDate == null

// --------------------------------------
// | FIELD-SET                          |
// --------------------------------------
    /**
     * A method to set the value of the displayDate.
     * @param date A Java date object. This is used to set the
     * underlying Java date object (dateAsJavaDate) as well as the
     * string representation displayDate.
     */
    fun setDate(date: Date) {
        // The Date is kept by reference. If the caller later mutates it, displayString follows,
        // but the system string keeps the value formatted here.
        this.dateAsJavaDate = date
        updateDateStrings(date)
    }

    /**
     * A method to set the value of the displayDate.
     * When the date is parsed, a Java date object is generated
     * and used to set the date fields.
     * @param longDisplayString A datetime string in the format `displayDateFormat`
     */
    fun setDateByLongDisplayString(longDisplayString: String) {
        try {
            // If parsing throws, the exception is only logged and any earlier date stays in place.
            // The formatter is lenient by default, so an out-of-range day rolls into the next
            // month.
            setDate(displayDateFormatter.parse(longDisplayString) ?: Date())
        } catch (e: Exception) {
            Log.w(TAG, e)
        }
    }

    /**
     * A method to set the value of the displayDate.
     * When the date is parsed, a Java date object is generated
     * and used to set the date fields.
     * @param shortDate A datetime string in the format `shortDisplayFormat`
     */
    fun setDateByShortDisplayString(shortDate: String) {
        try {
            // Same failure rule as the long form. Input must use slashes, as in two-digit day,
            // two-digit month and four-digit year.
            setDate(shortDisplayDateFormatter.parse(shortDate) ?: Date())
        } catch (e: Exception) {
            Log.w(TAG, e)
        }
    }

    /**
     * Allows user to identify that the date has failed to be set and
     * will return a non validated date on extraction.
     * @param isDateEmpty Whether the date was successfully set from user data.
     */
    fun setDateEmpty(isDateEmpty: Boolean) {
        dateEmptyFlag = isDateEmpty
    }

    /**
     * Sets time in milliseconds for the date.
     * @param timeInMilliseconds A time in milliseconds.
     */
    fun setTimeInMilliseconds(timeInMilliseconds: Long?) {
        storedTimeInMilliseconds = timeInMilliseconds
        timeInMilliseconds?.let { setDate(Date(it)) }
    }

    companion object {
        /**
         * Eight digits with no separators: two for the day, two for the month, four for the year.
         */
        private const val stringDateFormat = "ddMMyyyy"
        private const val displayDateFormat = "dd MMM yyyy"
        private const val shortDisplayFormat = "dd/MM/yyyy"
        private const val TAG = "MedicareDate"
    }
}
