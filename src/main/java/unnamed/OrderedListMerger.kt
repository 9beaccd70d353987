/*
 * Collapses each run of consecutive HTML nodes whose markup starts with "<ol" into one node. Their
 * inner list HTML is wrapped in a single outer <ol>, and nested <ol> tags are opened or closed as
 * node depth rises or falls. The merged node keeps the first node's id, type, title and content
 * fields, with only the HTML replaced. Nodes outside such runs pass through unchanged and in
 * order.
 */
package unnamed

import unnamed.ContentResponse as ContentModel

/**
 * Extracts the content of the first ol element from the given HTML; falls back to the HTML itself when parsing fails.
 */
private fun htmlToText(html: String): String {
    return try {
        val doc = HtmlParser.parse(html)
        val ol = doc.selectFirst("ol") ?: return ""
        ol.html() ?: ""
    } catch (e: Exception) {
        html
    }
}

/**
 * Merges consecutive ordered-list items into one, nesting them by depth; other items are kept as they are.
 */
fun mergeOrderedLists(contentNodes: List<ContentModel.ContentNode<*>>): List<ContentModel.ContentNode<*>> {
    val merged = mutableListOf<ContentModel.ContentNode<*>>()
    var i = 0
    while (i < contentNodes.size) {
        val current = contentNodes[i]
        val htmlNodeContent = current.content as? ContentModel.Event.HtmlNodeContent
        val isOl = htmlNodeContent != null && htmlNodeContent.html.startsWith("<ol")
        if (htmlNodeContent != null && isOl) {
            // Start merging with the current <ol> as the root
            var rootIndentation: Int? = htmlNodeContent.depth
            val mergedList = mutableListOf<String>()
            mergedList.add(htmlToText(htmlNodeContent.html))
            // Counts nested <ol> tags opened and not yet closed, so closing never exceeds what was
            // opened.
            var openOl = 0
            var j = i + 1
            while (j < contentNodes.size) {
                val node = contentNodes[j]
                val nodeContent = node.content as? ContentModel.Event.HtmlNodeContent
                if (nodeContent != null && nodeContent.html.startsWith("<ol")) {
                    // Example with depths 0, 1, 1, 0: the second node opens "<ol>" (openOl 1), the
                    // third only adds content, and the fourth closes min(1, 1) = 1. A jump of two
                    // levels still opens just one tag, which is why closing is capped by openOl.
                    if (rootIndentation.orZero() < nodeContent.depth.orZero()) {
                        rootIndentation = nodeContent.depth
                        mergedList.add("<ol>")
                        openOl++
                    } else if (rootIndentation.orZero() > nodeContent.depth.orZero()) {
                        val diff = minOf(rootIndentation.orZero() - nodeContent.depth.orZero(), openOl)
                        rootIndentation = nodeContent.depth
                        repeat(diff) {
                            mergedList.add("</ol>")
                            openOl--
                        }
                    }
                    mergedList.add(htmlToText(nodeContent.html))
                    j++
                } else {
                    // The first non-list node ends the run and is handled by the outer loop.
                    break
                }
            }
            // Closes nested lists still open at the end of the run so the tags balance.
            if (openOl > 0) {
                repeat(openOl) {
                    mergedList.add("</ol>")
                }
            }
            merged.add(copyWithContent(current, htmlNodeContent, "<ol>" + mergedList.joinToString("") + "</ol>"))
            // Skips past every node folded into the merged one.
            i = j
        } else {
            merged.add(current)
            i++
        }
    }
    return merged
}

/**
 * Builds a new node rather than changing current, passing null as the first constructor argument.
 */
private fun copyWithContent(
    current: ContentModel.ContentNode<*>,
    data: ContentModel.Event.HtmlNodeContent,
    combinedContent: String
): ContentModel.ContentNode<ContentModel.Event.HtmlNodeContent> =
    ContentModel.ContentNode(
        null,
        current.id,
        ContentModel.Event.HtmlNodeContent(data.key, combinedContent, data.label, data.kind, data.depth),
        current.type,
        current.title
    )

private fun Int?.orZero(): Int = this ?: 0

/** mergeOrderedLists as the page mapper calls it. */
object OrderedListMerger {
    fun mergeOrderedLists(contentNodes: List<ContentModel.ContentNode<*>>) = unnamed.mergeOrderedLists(contentNodes)
}
