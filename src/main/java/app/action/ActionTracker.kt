package app.action

/**
 * Starts named actions; exitAction and setUser take no sink argument.
 */
interface ActionTracker {
    fun enterAction2(actionName: String): ActionSink
    fun exitAction()
    fun setUser(user: String)
}
