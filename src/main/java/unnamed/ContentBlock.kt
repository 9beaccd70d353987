package unnamed

import com.belrelor.android.app.native_pages.models.BlockIndexType
import com.belrelor.android.app.native_pages.models.BlockType

/** What a block of a page shows. */
interface BlockContent

/**
 * One block of a page: its kind, its id in the page's content, what it shows, its position among
 * the page's blocks, and whether the page index lists it as a heading.
 */
data class ContentBlock(
    val type: BlockType,
    val id: String,
    val content: BlockContent,
    val index: Int,
    val indexType: BlockIndexType,
) {
    val position: Int get() = index
    val attributes: BlockIndexType get() = indexType
    /** The block's id as the key its image request is tagged with. */
    fun key(): String = id
}

/** The blocks of a page keyed by id, with the anchors that in-page links jump to and the glossary's definitions. */
data class ParsedPageContent(
    val contentBlocks: Map<String, ContentBlock> = emptyMap(),
    val anchorReferences: Map<String, String> = emptyMap(),
    val definitions: Map<String, String> = emptyMap(),
) {
    val blocks: Map<String, ContentBlock> get() = contentBlocks
    val anchors: Map<String, String> get() = anchorReferences

    /** The page's own title, as its content node gives it (set by the mapper; null when it has none). */
    var title: String? = null

    /** The page's text blocks in order, each in its own HTML tag. */
    val html: String
        get() = blocks.values.sortedBy { it.position }.mapNotNull { block ->
            (block.content as? PlainText)?.let { "<${it.htmlTag}>${it.text}</${it.htmlTag}>" }
        }.joinToString("")
}
