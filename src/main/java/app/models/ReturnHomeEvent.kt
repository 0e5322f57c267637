package app.models

/** The web view asks to return to the native home page. */
class ReturnHomeEvent
