package app.models

/** The server no longer supports this Android version. */
class OsUnsupportedEvent
