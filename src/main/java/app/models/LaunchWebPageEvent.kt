/*
 * Event with value equality, holding integer title and message and a URL.
 */
package app.models

data class LaunchWebPageEvent(val title: Int, val message: Int, val url: String)
