package app.events

/** The stored myGov token was refused. */
class InvalidTokenEvent
