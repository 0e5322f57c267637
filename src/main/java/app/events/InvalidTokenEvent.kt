package app.events

/**
 * Posted when the sign-in service refuses the app's token.
 */
class InvalidTokenEvent
