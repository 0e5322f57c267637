package app.action

import tracing.ClickTracer

/**
 * Holds no state of its own; every call delegates to ClickTracer.
 */
class ActionTrackerImpl : ActionTracker {
    override fun enterAction(actionName: String): ActionSink {
        val action = ClickTracer.enterAction(actionName)
        return ActionSinkAdapter(action)
    }

    override fun exitAction() {
        ClickTracer.leaveAction()
    }

    override fun setUser(user: String) {
        ClickTracer.identifyUser(user)
    }
}
