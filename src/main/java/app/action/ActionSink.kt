package app.action

/**
 * Handle returned by ActionTracker.enterAction for recording one named action.
 */
interface ActionSink {
    fun sendEvent(event: String)
    fun setAttribute(name: String, value: String)
    fun end()
}
