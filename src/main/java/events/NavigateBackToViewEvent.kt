package events

/** Navigate back to an earlier view. Nothing in this version posts it. */
class NavigateBackToViewEvent
