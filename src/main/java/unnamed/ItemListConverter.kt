/*
 * Maps each highlight in a response to a page note, keeping their order.
 */
@file:JvmName("ItemListConverter")

package unnamed

fun HighlightsResponse.toGradebookItems(): List<PageNote> = highlights.map { highlightItem ->
        HighlightMapper.toHighlightNote(highlightItem)
    }
