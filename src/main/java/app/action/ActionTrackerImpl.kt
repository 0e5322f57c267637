package app.action

import g3.q_2

/**
 * Holds no state of its own; every call delegates to q_2.
 */
class ActionTrackerImpl : ActionTracker {
    override fun enterAction2(actionName: String): ActionSink {
        val action = q_2.b(actionName)
        return ActionSinkAdapter(action)
    }

    override fun exitAction() {
        q_2.a()
    }

    override fun setUser(user: String) {
        q_2.e(user)
    }
}
