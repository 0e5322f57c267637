package app.events

/** myGov refused the sign-in (access or consent denied, or the request cancelled) at [url]. */
class AccessDeniedEvent(val url: String)
