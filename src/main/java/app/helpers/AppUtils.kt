package app.helpers

import android.content.Context
import android.content.ContextWrapper
import android.util.Log
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebStorage
import android.webkit.WebView
import androidx.lifecycle.LifecycleOwner
import au.gov.welsarix.medicare.models.Error
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Reader
import java.io.StringWriter
import java.io.Writer
import java.nio.charset.StandardCharsets
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.math.roundToInt

/**
 * Helper functions to perform various transformations
 */
object AppUtils {

    private val TAG = AppUtils::class.java.simpleName

    /**
     * Converts the given value to Android's [View.VISIBLE] when true,
     * otherwise to [View.GONE]
     */
    fun visibilityOf(visible: Boolean?): Int {
        // null is treated like false and gives View.GONE.
        return when (visible) {
            true -> View.VISIBLE
            else -> View.GONE
        }
    }

    fun dpToPx(dp: Int, context: Context): Int {
        // Density is relative to 160 dpi; for example, 8dp on a 480 dpi screen is 8 × 3 = 24px.
        return (dp * (context.resources.displayMetrics.densityDpi / 160f)).roundToInt()
    }

    /**
     * Transforms the given list of errors into the string,
     * with one line for each error
     * The function filters null and blank descriptions
     *
     * @param errors The list of errors
     *
     * @return The composite string, consisting of error descriptions,
     *         or null if the list of errors is null
     */
    fun joinErrors(errors: List<Error>?): String? {
        // A null list gives null, while an empty or all-blank list gives "".
        return errors
            ?.filter { !it.description.isNullOrBlank() }
            ?.map { it.description.toString() }
            ?.joinToString("\n")
    }

    /**
     * Converts the given date string from one format to another
     *
     * @param date The date string to be formatted
     * @param currentFormat Current formatting of the string
     * @param expectedFormat Expected formatting to convert to
     * @param isUTC Indicates that the given date string represents UTC time
     *
     * @return The formatted date or null if formatting was failed somehow
     */
    fun formatDate(
        date: String,
        currentFormat: String,
        expectedFormat: String,
        isUTC: Boolean
    ): String? {
        return try {
            // English is used so that month and day names don't depend on the device locale. A new
            // formatter is made on each call because SimpleDateFormat is not thread-safe.
            val inFormatter = SimpleDateFormat(currentFormat, Locale.ENGLISH)

            // Without isUTC, the input is parsed in the device time zone.
            if (isUTC) {
                inFormatter.timeZone = TimeZone.getTimeZone("UTC")
            }

            val parsedDate: Date? = inFormatter.parse(date)

            parsedDate?.let {
                // Output always uses the device time zone, so UTC input is shifted to local time.
                val outputFormatter = SimpleDateFormat(expectedFormat, Locale.ENGLISH)
                outputFormatter.format(it)
            }

        } catch (e: Exception) {
            Log.e(
                TAG,
                "Failed to format: $date in to '$expectedFormat format' form '$currentFormat format'",
                e
            )
            null
        }
    }

    /**
     * This expects year-month-day input. A month part "07" becomes "Jul" and a day part "05"
     * becomes "5", while the year part is copied unchanged. A part that fails to parse becomes
     * empty, which leaves doubled spaces.
     */
    fun formatDayMonth(date: String): String? {

        val dateParts = date.split("-")

        // Any input that doesn't split into exactly three parts returns null.
        if (dateParts.size != 3) {
            return null
        }

        var day = ""
        var month = ""

        day = try {
            val inFormatterDay = SimpleDateFormat("dd", Locale.ENGLISH)
            val parsedDate: Date? = inFormatterDay.parse(dateParts[2])
            val outFormatterDay = SimpleDateFormat("d", Locale.ENGLISH)
            outFormatterDay.format(parsedDate!!)

        } catch (e: Exception) {
            Log.e(
                TAG,
                "Failed to format: ${dateParts[2]} in to day",
                e
            )
            ""
        }

        month = try {
            val inFormatterMon = SimpleDateFormat("MM", Locale.ENGLISH)
            val parsedDate: Date? = inFormatterMon.parse(dateParts[1])
            val outFormatterMon = SimpleDateFormat("MMM", Locale.ENGLISH)
            outFormatterMon.format(parsedDate!!)

        } catch (e: Exception) {
            Log.e(
                TAG,
                "Failed to format: ${dateParts[1]} in to month",
                e
            )
            ""
        }

        return "$day $month ${dateParts[0]}"


    }

    /**
     * Localizes the given string to uppercase
     */
    fun toUpperCaseEnglish(value: String): String {
        // A fixed locale avoids locale-specific case rules, such as Turkish dotted i.
        return value.uppercase(Locale.ENGLISH)
    }

    fun findLifecycleOwner(context: Context): LifecycleOwner? {
        var ctx = context
        var maxDepth = 20
        // Walks at most 20 base contexts. Reaching a context that is neither the target type nor a
        // ContextWrapper throws ClassCastException.
        while (maxDepth-- > 0 && ctx !is LifecycleOwner) {
            ctx = (ctx as ContextWrapper).baseContext
        }
        return if (ctx is LifecycleOwner) ctx else null
    }

    fun readRawResource(context: Context, rawFileId: Int): String {
        return try {
            val inputStream = context.resources.openRawResource(rawFileId)
            // Only IOException is turned into ""; other failures propagate.
            return readStream(inputStream)
        } catch (e: IOException) {
            ""
        }
    }

    private fun readStream(stream: InputStream): String {
        val writer: Writer = StringWriter()
        val buffer = CharArray(2048)

        return try {
            val reader: Reader = BufferedReader(
                InputStreamReader(stream, StandardCharsets.UTF_8)
            )
            var n: Int

            while (reader.read(buffer).also { n = it } != -1) {
                writer.write(buffer, 0, n)
            }

            writer.toString()
        } finally {
            // The stream is closed even when decoding fails.
            stream.close()
        }
    }

    fun clearWebData(webView: WebView?) {
        // Global storage and cookies are cleared even when webView is null.
        WebStorage.getInstance().deleteAllData()
        // Removal completes asynchronously; the callback only logs the result.
        CookieManager.getInstance().removeAllCookies { logCookieRemoval(it) }
        CookieManager.getInstance().flush()
        webView?.clearCache(true)
        webView?.clearFormData()
        webView?.clearHistory()
        webView?.clearSslPreferences()
    }

    private fun logCookieRemoval(result: Boolean?) {
        Log.d(TAG, "removeAllCookies result:$result ")
    }
}
