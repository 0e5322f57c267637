/*
 * Adjusts Markwon's core rendering: paragraphs get custom spacing around tight lists and bullet
 * lists, and spans come only from the factory table set here. The paragraph visitor is registered
 * after the core ones, so it is the one used for Paragraph nodes, and it sets the tight-list prop
 * before it asks for spans.
 */
package app.markdown

import android.content.Context
import io.noties.markwon.MarkwonSpansFactory
import io.noties.markwon.MarkwonVisitor
import io.noties.markwon.core.CorePlugin
import io.noties.markwon.core.CoreProps
import io.noties.markwon.core.factory.BlockQuoteSpanFactory
import io.noties.markwon.core.factory.CodeBlockSpanFactory
import io.noties.markwon.core.factory.CodeSpanFactory
import io.noties.markwon.core.factory.EmphasisSpanFactory
import io.noties.markwon.core.factory.HeadingSpanFactory
import io.noties.markwon.core.factory.ListItemSpanFactory
import io.noties.markwon.core.factory.StrongEmphasisSpanFactory
import io.noties.markwon.core.factory.ThematicBreakSpanFactory
import org.commonmark.node.BlockQuote
import org.commonmark.node.BulletList
import org.commonmark.node.Code
import org.commonmark.node.Emphasis
import org.commonmark.node.FencedCodeBlock
import org.commonmark.node.Heading
import org.commonmark.node.IndentedCodeBlock
import org.commonmark.node.Link
import org.commonmark.node.ListBlock
import org.commonmark.node.ListItem
import org.commonmark.node.Paragraph
import org.commonmark.node.StrongEmphasis
import org.commonmark.node.ThematicBreak

/**
 * Replaces CorePlugin's paragraph layout and its span factories, with links styled by a
 * LinkSpanFactory built from this context.
 */
class MarkdownPlugin(context: Context) : CorePlugin() {
    /**
     * Made once per plugin, so all link spans from this plugin share one LinkTheme.
     */
    private val linkSpanFactory = LinkSpanFactory(context)

    override fun configureVisitor(builder: MarkwonVisitor.Builder) {
        super.configureVisitor(builder)

        configureParagraphs(builder)
    }

    private fun configureParagraphs(builder: MarkwonVisitor.Builder) {
        builder.on(Paragraph::class.java) { visitor, paragraph ->
            val isParagraphInTightList = isParagraphInTightList(paragraph)

            // Tight list items start right after their bullet; other paragraphs begin on a fresh
            // line.
            if (!isParagraphInTightList) {
                visitor.ensureNewLine()
            }

            // Start offset of the paragraph text, so the spans cover only what visitChildren
            // appends.
            val length = visitor.length()
            visitor.visitChildren(paragraph)

            // Set before the span call so a Paragraph span factory could read it;
            // setSpansForNodeOptional does nothing when no factory is registered.
            CoreProps.PARAGRAPH_IS_IN_TIGHT_LIST.set(visitor.renderProps(), isParagraphInTightList)
            visitor.setSpansForNodeOptional(paragraph, length)

            // Example: two paragraphs get one blank line between them, a paragraph followed by a
            // bullet list gets only a line break, and a last child gets neither.
            if (!isParagraphInTightList && visitor.hasNext(paragraph)) {
                visitor.ensureNewLine()
                // No blank line between a paragraph and a bullet list that follows it
                if (!isFollowedByBulletList(paragraph)) {
                    visitor.forceNewLine()
                }
            }
        }
    }

    private fun isFollowedByBulletList(paragraph: Paragraph): Boolean {
        return paragraph.next is BulletList
    }

    /**
     * Looks two levels up, from paragraph to list item to list; a top-level paragraph has a
     * Document parent and no ListBlock grandparent, so it returns false.
     */
    private fun isParagraphInTightList(paragraph: Paragraph): Boolean {
        val parent = paragraph.parent
        if (parent != null) {
            val grandParent = parent.parent
            if (grandParent is ListBlock) {
                return grandParent.isTight
            }
        }

        return false
    }

    /**
     * super is not called, so only these node types get spans; both kinds of code block share one
     * factory instance.
     */
    override fun configureSpansFactory(builder: MarkwonSpansFactory.Builder) {
        val codeSpanFactory = CodeBlockSpanFactory()
        builder
            .setFactory(Heading::class.java, HeadingSpanFactory())
            .setFactory(Emphasis::class.java, EmphasisSpanFactory())
            .setFactory(BlockQuote::class.java, BlockQuoteSpanFactory())
            .setFactory(Code::class.java, CodeSpanFactory())
            .setFactory(StrongEmphasis::class.java, StrongEmphasisSpanFactory())
            .setFactory(FencedCodeBlock::class.java, codeSpanFactory)
            .setFactory(IndentedCodeBlock::class.java, codeSpanFactory)
            .setFactory(ThematicBreak::class.java, ThematicBreakSpanFactory())
            .setFactory(ListItem::class.java, ListItemSpanFactory())
            .setFactory(Link::class.java, linkSpanFactory)
    }
}
