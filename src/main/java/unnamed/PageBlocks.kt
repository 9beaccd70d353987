package unnamed

import android.text.Spannable

/** A block of styled text, with the HTML tag it came from. */
data class PlainText(val text: Spannable, val htmlTag: String) : BlockContent {
    /** The text style the block's tag asks for: a heading's tag, else body text. */
    val style: String get() = if (htmlTag.matches(Regex("h[1-6]"))) htmlTag else "body"
}

/** A table: rows of cells. */
data class TableBlock(val rows: List<List<TableCell>>) : BlockContent

/** One cell of a table. */
data class TableCell(val content: Spannable, val isHeader: Boolean) {
    val text: Spannable get() = content
}

/** A video or embedded page: its address, caption and the long description of its still. */
data class MediaBlockContent(
    val url: String,
    val caption: Spannable?,
    val longDescription: String? = null,
) : BlockContent {
    val title: String get() = caption?.toString().orEmpty()
}

/**
 * An image: its address, its alt text, caption and long description, and the sizes it is served
 * in (width in pixels to address).
 */
data class ImageBlock(
    val src: String,
    val alt: String,
    val caption: Spannable?,
    val longDescription: String?,
    val sources: Map<Int, String>,
) : BlockContent {
    val description: String get() = alt
    val longText: String? get() = longDescription
    val thumbnailUrl: String get() = src

    /** The address to load for a display of [width] pixels: the smallest size that covers it, else the largest, else src. */
    fun getImageUrl(width: Int): String =
        sources.entries.sortedBy { it.key }.let { sizes -> (sizes.firstOrNull { it.key >= width } ?: sizes.lastOrNull())?.value } ?: src
}
