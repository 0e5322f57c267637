package app.data.remote

import au.gov.welsarix.medicare.models.ErrorList
import au.gov.welsarix.medicare.models.ErrorListThrowable
import retrofit2.HttpException
import java.util.Locale

/**
 * Attempts to extract a list of errors from the response body of the given exception. Returns an
 * "empty" error list if there is no response body.
 */
fun toErrorListThrowable(exception: HttpException): ErrorListThrowable {
    // A null at any step in this chain gives an empty error list rather than an exception.
    val responseBodyString = exception.response()?.errorBody()?.string()
    return if (responseBodyString != null) {
        val errorList = ErrorList.buildFromJson(responseBodyString)
        ErrorListThrowable(errorList)
    } else {
        ErrorListThrowable.emptyList()
    }
}

fun String.isYes(): Boolean {
    // A fixed locale keeps the result independent of device settings; only "y" or "Y" match, so
    // "yes" is false.
    return this.lowercase(Locale.ENGLISH) == "y"
}

fun unwrapThrowable(throwable: Throwable): Throwable {
    // Only HttpException is converted; any other throwable is returned as is.
    return if (throwable is HttpException) {
        toErrorListThrowable(throwable)
    } else {
        throwable
    }
}
