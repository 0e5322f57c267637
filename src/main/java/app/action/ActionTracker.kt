/*
 * Contract for starting named actions, leaving the current one, and identifying the user.
 */
package app.action

interface ActionTracker {
    fun enterAction(actionName: String): ActionSink
    fun exitAction()
    fun setUser(user: String)
}
