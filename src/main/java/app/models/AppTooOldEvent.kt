package app.models

/** The server requires a newer app version. */
class AppTooOldEvent
