/*
 * Builds the span for each markdown link, pairing the app's link styling with the node's
 * destination and the configured link resolver, which receives the click.
 */
package app.markdown

import android.content.Context
import io.noties.markwon.MarkwonConfiguration
import io.noties.markwon.RenderProps
import io.noties.markwon.core.CoreProps
import io.noties.markwon.core.spans.LinkSpan

class LinkSpanFactory(context: Context) : io.noties.markwon.SpanFactory {
    private val linkTheme = LinkTheme(context)

    override fun getSpans(configuration: MarkwonConfiguration, props: RenderProps): Any {
        return LinkSpan(linkTheme, CoreProps.LINK_DESTINATION.require(props), configuration.linkResolver())
    }
}
