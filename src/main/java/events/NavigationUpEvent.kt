package events

/** Navigate up in the home screen. Nothing in this version posts it; the home screen backs up on LoginCompleteEvent. */
class NavigationUpEvent
