/*
 * Wraps a Markwon instance that has no core plugin until setLinkHandler adds this package's
 * MarkdownPlugin and HeadingPlugin, so that call must come before build. Link clicks then reach
 * the given handler through LinkClickHandler, and the companion builds a fresh renderer for each
 * call with either a confirm-first or a direct browser handler.
 */
package app.markdown

import android.content.Context
import android.graphics.Typeface
import android.text.Spanned
import app.helpers.dpIntToPx
import app.helpers.getColorCompat
import au.gov.welsarix.expressplus.medicare.R
import io.noties.markwon.AbstractMarkwonPlugin
import io.noties.markwon.Markwon
import io.noties.markwon.MarkwonConfiguration
import io.noties.markwon.core.MarkwonTheme

class MarkdownRenderer private constructor(private val markwon: Markwon) {

    /**
     * Parses and then renders in two steps; toMarkdown does the same in one call.
     */
    fun render(input: String): Spanned {
        return markwon.render(markwon.parse(input))
    }

    fun toMarkdown(input: String): Spanned {
        return markwon.toMarkdown(input)
    }

    data class Builder(val context: Context) {
        private val markwonBuilder = Markwon.builderNoCore(context)

        /**
         * A null handler still installs both plugins; only link clicks become inert.
         */
        fun setLinkHandler(linkHandler: ((String) -> Unit)? = null): Builder {
            markwonBuilder
                .usePlugin(MarkdownPlugin(context))
                .usePlugin(HeadingPlugin(linkHandler))

            return this
        }

        fun build(): MarkdownRenderer {
            return MarkdownRenderer(markwonBuilder.build())
        }

        private inner class HeadingPlugin(private val linkHandler: ((String) -> Unit)?) : AbstractMarkwonPlugin() {
            override fun configureConfiguration(builder: MarkwonConfiguration.Builder) {
                // LinkSpan asks the configuration for this resolver, so the handler receives each
                // clicked link destination.
                builder.linkResolver(LinkClickHandler(linkHandler))
            }

            override fun configureTheme(builder: MarkwonTheme.Builder) {
                // No rule is drawn under headings. Among the headings, h3 is smallest at 0.9 times
                // body size, and h4 to h6 are drawn larger than h2. The bullet width of 5 dp is
                // converted to pixels for this display.
                builder
                    .headingBreakHeight(0)
                    .headingTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL))
                    .headingTextSizeMultipliers(
                        floatArrayOf(
                            // h1
                            1.1f,
                            // h2
                            1.0f,
                            // h3
                            0.9f,
                            // h4
                            1.1f,
                            // h5
                            1.1f,
                            // h6
                            1.1f
                        )
                    )
                    .bulletWidth(dpIntToPx(this@Builder.context, 5))
                    .listItemColor(this@Builder.context.getColorCompat(R.color.bt_centrelink_blue))
            }
        }
    }

    companion object {

        /**
         * Passing true for prompt asks before leaving the app; false opens the browser straight
         * away.
         */
        fun renderMarkdownWithPrompt(context: Context, markdownText: String, prompt: Boolean = true): Spanned {
            return renderMarkdown(
                context,
                markdownText,
                UrlClickAction(prompt = prompt, context = context)
            )
        }

        /**
         * Builds a new renderer on each call.
         */
        fun renderMarkdown(context: Context, markdownText: String, linkHandler: ((String) -> Unit)?): Spanned {
            val markdownRenderer = Builder(context)
                .setLinkHandler(linkHandler)
                .build()

            return markdownRenderer.toMarkdown(markdownText)
        }

        private class UrlClickAction(private val prompt: Boolean, private val context: Context) : (String) -> Unit {
            override fun invoke(value: String) {
                openLink(value)
            }

            fun openLink(url: String) {
                if (prompt) {
                    confirmAndOpen(url, context)
                } else {
                    openUrl(url, context)
                }
            }
        }
    }
}
