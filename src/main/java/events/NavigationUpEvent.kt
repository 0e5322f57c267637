package events

/** Navigate up in the home screen. Nothing in this version posts it. */
class NavigationUpEvent
