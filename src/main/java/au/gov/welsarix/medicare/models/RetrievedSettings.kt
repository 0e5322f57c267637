package au.gov.welsarix.medicare.models

import android.util.Log
import org.json.JSONArray
import org.json.JSONObject

data class RetrievedSettings (
    val defaultMedicareCard: String,
    val defaultIndividualReferenceNumber: String
) {
    /**
     * @return A JSON string of the settings.
     */
    fun toJsonString(): String = JSONObject()
        .put("name", DEFAULT_MEDICARE_CARD)
        .put("value", defaultMedicareCard + defaultIndividualReferenceNumber)
        .toString()

    companion object {
        private const val TAG = "RetrievedSettings"
        private const val DEFAULT_MEDICARE_CARD = "DEFAULT_MEDICARE_CARD"


        /**
         * Parses the input JSON string to create an instance of RetrievedSettings.
         * @param jsonString A string in the exact format:
         * {
         *   "userSettings" : [
         *      { "name": <String>, "value": <String> },
         *      ...
         *   ]
         * }
         *
         * @return An instance with blanks if the string is null or can't be parsed, else an
         * instance with the values found.
         */
        fun fromJson(jsonString: String?): RetrievedSettings {
            Log.v(TAG, "fromJson('$jsonString')")
            return Builder(jsonString)
                .build()
        }
    }

    /**
     * Starts with blank values, so any setting that is absent or rejected stays blank in the
     * result.
     */
    private class Builder(private val jsonString: String?) {
        private var medicareCard: String = ""
        private var individualReferenceNumber: String = ""

        private fun assemble(): RetrievedSettings = RetrievedSettings(
            medicareCard,
            individualReferenceNumber
        )

        /**
         * Only an 11-character value is split: the first 10 characters become the card and the
         * last becomes the reference number. Any other length leaves the current values unchanged.
         */
        private fun handleDefaultMedicareCard(value: String) {
            when (value.length) {
                11                              -> {
                    medicareCard = value.take(10)
                    individualReferenceNumber = value.takeLast(1)

                    Log.d(TAG, "medicareCard = '$medicareCard'")
                    Log.d(TAG, "individualReferenceNumber = '$individualReferenceNumber'")
                }
                else                            -> Log.e(TAG, "Invalid default medicare card length(${value.length}): 'value'")
            }
        }

        private fun handleSetting(setting: JSONObject) {
            Log.v(TAG, "handleSetting('$setting')")
            // optString returns "" for a missing key, so a missing value reaches the length check
            // and is rejected there.
            setting.optString("name")?.let { name ->
                setting.optString("value")?.let { value ->
                    when (name) {
                        // Names other than DEFAULT_MEDICARE_CARD are ignored. If that name
                        // repeats, the last valid entry wins.
                        DEFAULT_MEDICARE_CARD -> handleDefaultMedicareCard(value)
                    }
                }
            }
        }

        private fun parseJson(json: JSONObject) {
            // A missing array, or an element that is no object, is skipped like an absent setting.
            json.optJSONArray("userSettings")?.let { userSettings: JSONArray ->
                (0 until userSettings.length())
                    .forEach { index -> userSettings.optJSONObject(index)?.let { handleSetting(it) } }
            }
        }

        /**
         * A null or unparseable string yields an instance with both fields blank.
         */
        fun build(): RetrievedSettings = when {
            jsonString == null  -> assemble()
            else                -> try {
                JSONObject(jsonString)
            } catch (ex: Exception) {
                Log.e(TAG, "Failed to parse JSON string '$jsonString'", ex)
                null
            }?.let {
                parseJson(it)
                assemble()
            } ?: assemble()
        }
    }
}
