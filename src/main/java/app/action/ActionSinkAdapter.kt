package app.action

import g3.n_2

/**
 * Forwards each ActionSink call one-to-one to the wrapped n_2, adding nothing.
 */
class ActionSinkAdapter(private val action: n_2) : ActionSink {
    override fun sendEvent(event: String) {
        action.a(event)
    }

    override fun setAttribute(name: String, value: String) {
        action.b(name, value)
    }

    override fun end() {
        action.c()
    }
}
