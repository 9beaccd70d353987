/*
 * Splits HTML into text pieces and tagged fragments and keeps them in document order. The content
 * is split around matches of a pattern joined from each content parser's regex. Each matched
 * fragment goes to the first parser that accepts it, and each non-empty text piece becomes an HTML
 * TextContent. The shared TagTracker is cleared on each parse and carries tags from one text piece
 * into the next.
 */
package unnamed

import com.belrelor.android.app.util.TextContent
import java.util.regex.Pattern

internal class HtmlTextParser(
    private val contentParsers: List<ContentParser>,
    private val domStack: TagTracker,
) : PatternParser(tagPattern), ContentParser {

    companion object {
        private val tagPattern: Pattern = Pattern.compile(
            "<p.*?</p>" +
                    "|<div.*</div>" +
                    "|<blockquote.*?</blockquote>" +
                    "|<ul.*?</ul>" +
                    "|<ol.*?</ol>" +
                    "|<br/>" +
                    "|<br>" +
                    "|<code.*?</code>" +
                    "|<pre.*?</pre>" +
                    "|<em.*?</em>" +
                    "|<strong.*?</strong>" +
                    "|<sup.*?</sup>" +
                    "|<sub.*?</sub>" +
                    "|<h1.*?</h1>" +
                    "|<h2.*?</h2>" +
                    "|<h3.*?</h3>" +
                    "|<span.*?</span>" +
                    "|<u.*?</u>",
            Pattern.CASE_INSENSITIVE or Pattern.MULTILINE or Pattern.DOTALL
        )
    }

    /**
     * Joins each parser's regex as a group separated by '|', so regexes "a" and "b" give
     * "(a)|(b)". The trailing '|' is removed only when at least one parser was added.
     */
    private fun buildTagPattern(contentParsers: List<ContentParser>): Pattern {
        val builder = StringBuilder()
        contentParsers.forEach { x ->
            builder.append("(")
            builder.append(x.regex())
            builder.append(")")
            builder.append("|")
        }
        if (builder.isNotEmpty()) {
            builder.deleteCharAt(builder.length - 1)
        }
        return Pattern.compile(builder.toString(), Pattern.CASE_INSENSITIVE or Pattern.MULTILINE or Pattern.DOTALL)
    }

    /**
     * Consumes one split piece per call, even an empty one, which keeps text pieces aligned with
     * matches. A non-empty piece is prefixed with the tracker's tags, the tracker is reset to that
     * combined text, and its closing tags are appended.
     */
    private fun textToContents(textIterator: Iterator<String>): List<TextContent> {
        if (textIterator.hasNext()) {
            val next = textIterator.next()
            if (next.isNotEmpty()) {
                val txtContent = domStack.concatTags() + next
                domStack.clear()
                domStack.track(txtContent)
                val html = txtContent + domStack.buildClosingTags()
                return listOf(TextContent(html, TextContent.Type.HTML))
            }
        }
        return emptyList()
    }

    /**
     * Parser order decides ties, and a fragment that no parser accepts throws with the fragment as
     * its message.
     */
    private fun parseTaggedContent(taggedContent: String): List<TextContent> {
        for (contentParser in contentParsers) {
            if (contentParser.canParse(taggedContent)) {
                return contentParser.parse(taggedContent)
            }
        }
        throw IllegalArgumentException(taggedContent)
    }

    override fun parse(content: String): MutableList<TextContent> {
        val results = mutableListOf<TextContent>()
        domStack.clear()
        val tagPattern = buildTagPattern(contentParsers)
        val matcher = tagPattern.matcher(content)
        val splits = tagPattern.split(content)
        val splitsIt = splits.toList().iterator()
        // Plain text pieces and tagged fragments alternate in document order.
        results.addAll(textToContents(splitsIt))
        // When the content starts with a tag, split yields a leading empty piece, which the call
        // above consumes without output.
        while (matcher.find()) {
            val taggedContent = matcher.group()
            results.addAll(parseTaggedContent(taggedContent))
            results.addAll(textToContents(splitsIt))
        }
        return results
    }
}
