package app.action

import tracing.ClickTracer

/**
 * Forwards each ActionSink call one-to-one to the wrapped action, adding nothing.
 */
class ActionSinkAdapter(private val action: ClickTracer.Action) : ActionSink {
    override fun sendEvent(event: String) {
        action.reportEvent(event)
    }

    override fun setAttribute(name: String, value: String) {
        action.reportValue(name, value)
    }

    override fun end() {
        action.leaveAction()
    }
}
