package app.models

/**
 * Event object to represent a request to navigate to another view.
 */
data class HomeViewTransitionEvent(
    val actionId: Int,
)
