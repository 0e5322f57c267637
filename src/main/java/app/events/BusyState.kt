package app.events

/** The web view, or a call it waits for, is busy or idle again: subscribers show or hide progress. */
class BusyState(val isBusy: Boolean) {
    companion object {
        fun busy() = BusyState(true)

        fun idle() = BusyState(false)
    }
}
