package app.events

/** The myGov account has no Medicare record behind it. */
class OrphanedUserEvent
