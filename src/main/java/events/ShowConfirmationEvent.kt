package events

/** Show a confirmation. Nothing in this version posts it. */
class ShowConfirmationEvent
