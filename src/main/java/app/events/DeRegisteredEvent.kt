package app.events

/** The device was de-registered from myGov, or not. */
class DeRegisteredEvent(val isDeregistered: Boolean)
