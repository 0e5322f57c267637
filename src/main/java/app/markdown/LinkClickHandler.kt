/*
 * Forwards each clicked link to the optional handler; a null handler makes clicks do nothing.
 */
package app.markdown

import android.view.View
import io.noties.markwon.LinkResolver

class LinkClickHandler(private val linkHandler: ((String) -> Unit)?) : LinkResolver {
    override fun resolve(view: View, link: String) {
        linkHandler?.invoke(link)
    }
}
