package au.gov.welsarix.medicare.models

import com.google.gson.Gson

/**
 * The error list that the server returns as {"errorList": [...]}.
 */
class ErrorList(val errorList: List<Error>?) {

    fun findErrorFromCode(errorCode: ErrorCode): Error? =
        errorList?.firstOrNull { it.code == errorCode.code }

    fun containsCode(code: String): Boolean = errorList?.any { it.code == code } ?: false

    fun containsCode(codes: Array<String>): Boolean = codes.any { containsCode(it) }

    companion object {
        /**
         * A body that is not such a list gives an error list with no entries (null).
         */
        fun buildFromJson(json: String): ErrorList =
            try {
                Gson().fromJson(json, ErrorList::class.java) ?: ErrorList(null)
            } catch (e: Exception) {
                ErrorList(null)
            }
    }
}
