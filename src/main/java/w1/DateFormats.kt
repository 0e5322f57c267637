/*
 * Builds one shared SimpleDateFormat per date or date-time pattern, all with English month and
 * AM/PM names. Their time zones and a month-name map are set in init when the object is first
 * used, and only the short date format is exposed. The returned instance is shared, and
 * SimpleDateFormat is not synchronized, so callers on several threads need their own locking.
 */
package w1

import java.text.SimpleDateFormat
import java.util.Collections
import java.util.HashMap
import java.util.Locale
import java.util.TimeZone

// The UTC timestamp format uses UTC; all others except the year/month/day time format use Australia/Sydney
internal object DateFormats {
    private val dayMonthYearFormat = SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH)
    private val monthDayYearFormat = SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH)
    private val yearDayMonthFormat = SimpleDateFormat("yyyy/dd/MM", Locale.ENGLISH)
    private val yearMonthDayFormat = SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH)
    /**
     * This format is never given a zone in init, so it keeps the JVM default time zone from when
     * it was constructed.
     */
    private val yearMonthDayTimeFormat = SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.ENGLISH)
    private val isoDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
    private val dayMonthAbbrevYearFormat = SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH)
    private val shortDateFormat = SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH)
    private val longDateFormat = SimpleDateFormat("dd MMMM yyyy", Locale.ENGLISH)
    private val shortDateTimeSecondsFormat = SimpleDateFormat("dd MMM yyyy HH:mm:ss", Locale.ENGLISH)
    /**
     * T and Z are quoted, so Z is matched as a literal letter rather than parsed as an offset; UTC
     * comes only from the zone set in init.
     */
    private val utcIsoTimestampFormat =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH)
    private val twelveHourAmPmFormat =
        SimpleDateFormat("dd MMMM yyyy hh:mm a", Locale.ENGLISH)
    /**
     * One or more a letters print the same AM or PM text, so this output matches
     * twelveHourAmPmFormat.
     */
    private val twelveHourAmPmDoubleFormat =
        SimpleDateFormat("dd MMMM yyyy hh:mm aa", Locale.ENGLISH)
    private val twelveHourZoneFormat =
        SimpleDateFormat("dd MMM yyyy hh:mm aa z", Locale.ENGLISH)
    private val shortDateTimeFormat = SimpleDateFormat("dd MMM yyyy HH:mm", Locale.ENGLISH)
    /**
     * Same pattern and zone as shortDateTimeSecondsFormat, so both give identical text.
     */
    private val shortDateTimeSecondsOnlyFormat =
        SimpleDateFormat("dd MMM yyyy HH:mm:ss", Locale.ENGLISH)

    /**
     * Maps upper-case English month names to zero-based month numbers as strings, matching the
     * Calendar month constants; keys are case-sensitive.
     */
    private val monthNumbers: Map<String, String>

    private val maxFieldLength = 56

    init {
        utcIsoTimestampFormat.timeZone = TimeZone.getTimeZone("UTC")

        dayMonthYearFormat.timeZone = TimeZone.getTimeZone("Australia/Sydney")
        monthDayYearFormat.timeZone = TimeZone.getTimeZone("Australia/Sydney")
        yearDayMonthFormat.timeZone = TimeZone.getTimeZone("Australia/Sydney")
        yearMonthDayFormat.timeZone = TimeZone.getTimeZone("Australia/Sydney")
        isoDateFormat.timeZone = TimeZone.getTimeZone("Australia/Sydney")
        dayMonthAbbrevYearFormat.timeZone = TimeZone.getTimeZone("Australia/Sydney")
        shortDateFormat.timeZone = TimeZone.getTimeZone("Australia/Sydney")
        longDateFormat.timeZone = TimeZone.getTimeZone("Australia/Sydney")
        shortDateTimeSecondsFormat.timeZone = TimeZone.getTimeZone("Australia/Sydney")
        twelveHourAmPmFormat.timeZone = TimeZone.getTimeZone("Australia/Sydney")
        twelveHourAmPmDoubleFormat.timeZone = TimeZone.getTimeZone("Australia/Sydney")
        twelveHourZoneFormat.timeZone = TimeZone.getTimeZone("Australia/Sydney")
        shortDateTimeFormat.timeZone = TimeZone.getTimeZone("Australia/Sydney")
        shortDateTimeSecondsOnlyFormat.timeZone = TimeZone.getTimeZone("Australia/Sydney")

        val tempMap = HashMap<String, String>()
        tempMap["JANUARY"] = "0"
        tempMap["FEBRUARY"] = "1"
        tempMap["MARCH"] = "2"
        tempMap["APRIL"] = "3"
        tempMap["MAY"] = "4"
        tempMap["JUNE"] = "5"
        tempMap["JULY"] = "6"
        tempMap["AUGUST"] = "7"
        tempMap["SEPTEMBER"] = "8"
        tempMap["OCTOBER"] = "9"
        tempMap["NOVEMBER"] = "10"
        tempMap["DECEMBER"] = "11"
        monthNumbers = Collections.unmodifiableMap(tempMap)
    }

    /**
     * The output is a two-digit day, a three-letter English month and a four-digit year, in Sydney
     * time.
     */
    fun getShortDateFormat() = DateFormats.shortDateFormat
}
