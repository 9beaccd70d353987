/*
 * Holds a Markdown link's source text, display text and target URI.
 */
package unnamed

import java.net.URI

data class MarkdownLink(
    val markdown: String,
    val text: String,
    val uri: URI
)
