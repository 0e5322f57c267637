package app.events

/**
 * Tells whether this device's registration was ended.
 */
class DeRegisteredEvent(val deRegistered: Boolean)
