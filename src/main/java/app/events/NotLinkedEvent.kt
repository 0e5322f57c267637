package app.events

/** The myGov account is not linked to Medicare. */
class NotLinkedEvent
