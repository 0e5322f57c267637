package app.helpers

/**
 * Interface for an event bus. See [GuavaEventBus] for an example implementation.
 */
interface EventBus {
    /**
     * Registers a new observer.
     */
    fun register(obj: Any)

    /**
     * Implementations may suppress errors for observers that were never registered.
     */
    fun unregister(obj: Any)

    /**
     * Delivers the event to registered observers.
     */
    fun post(event: Any)
}
