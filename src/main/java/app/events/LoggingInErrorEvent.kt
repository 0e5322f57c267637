package app.events

/** myGov answered the sign-in with a client or request error. */
class LoggingInErrorEvent
