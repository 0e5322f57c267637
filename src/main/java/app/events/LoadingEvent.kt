package app.events

/**
 * Posted when a sign-in call starts (busy) and when it ends.
 */
class LoadingEvent(val isBusy: Boolean) {
    companion object {
        fun started() = LoadingEvent(true)
        fun finished() = LoadingEvent(false)
    }
}
