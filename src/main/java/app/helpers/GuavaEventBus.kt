package app.helpers

import android.util.Log

/**
 * An implementation of [EventBus] backed by Guava's event bus library.
 */
class GuavaEventBus : EventBus {
    companion object {
        private const val TAG = "GuavaMedicareEventBus"
    }

    /**
     * Every call delegates to this one instance, so events reach only observers registered on the
     * same GuavaEventBus.
     */
    private val bus = com.google.common.eventbus.EventBus()

    override fun register(obj: Any) {
        bus.register(obj)
    }

    override fun unregister(obj: Any) {
        // Unregistering an observer that is not registered may throw,
        // so exceptions are suppressed here
        try {
            bus.unregister(obj)
        } catch (e: Exception) {
            Log.w(TAG, "Encountered an exception while trying to unregister", e)
        }
    }

    override fun post(event: Any) {
        bus.post(event)
    }
}
