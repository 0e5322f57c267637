/*
 * Returns the text after the last slash: "a/b" gives "b", and "a/" gives an empty string.
 */
package app.models

class UrlPath(
    private val url: String,
) {
    fun getLastSegment(): String =
        url
            .split(
                "/",
            ).last()
}
