/*
 * Stand-in for the monitoring agent that the shipped build carried (its click, menu and start-up
 * callbacks and its named-action API). The agent is not part of this app and is not served here;
 * this stand-in records nothing and does nothing visible.
 */
package tracing

import android.app.Application
import android.view.View

object ClickTracer {
    @JvmStatic
    fun install(application: Application) {
    }

    @JvmStatic
    fun onClickEnter(view: View) {
    }

    @JvmStatic
    fun onClickExit() {
    }

    @JvmStatic
    fun enterAction(actionName: String) = Action()

    @JvmStatic
    fun leaveAction() {
    }

    @JvmStatic
    fun identifyUser(user: String) {
    }

    class Action {
        fun reportEvent(event: String) {
        }

        fun reportValue(name: String, value: String) {
        }

        fun leaveAction() {
        }
    }
}
