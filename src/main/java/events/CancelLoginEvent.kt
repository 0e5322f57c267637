package events

/** The user cancelled the login (terms of use or card choice). */
class CancelLoginEvent
