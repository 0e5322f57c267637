package au.gov.welsarix.medicare.models

/**
 * Carries a reply's error list to the caller of a failed call.
 */
class ErrorListThrowable(val errorList: ErrorList) : Throwable() {
    companion object {
        fun emptyList() = ErrorListThrowable(ErrorList(null))
    }
}
