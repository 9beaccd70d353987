/*
 * Turns a content response into a ParsedPageContent. The node's children are first merged by
 * OrderedListMerger, then each child is mapped by its content kind to a ContentBlock (text,
 * blockquote, table, question, homework link, iframe, image or video), and kinds with no block are
 * dropped. While blocks are built, HTML blocks fill two shared maps, anchor names to block ids and
 * definition terms to plain text, which are returned alongside the blocks. Text styling follows
 * the dark-mode state read from DarkModeStore at build time, and question blocks reuse the current
 * answer from the previously built blocks passed in.
 */
package unnamed

import android.text.Spannable
import android.text.SpannableStringBuilder
import com.belrelor.android.app.api.model.json.MetaItem
import com.belrelor.android.app.module_items.models.ModuleItemStatus
import com.belrelor.android.app.module_items.models.ModuleItemType
import com.belrelor.android.app.native_pages.models.BlockIndexType
import com.belrelor.android.app.native_pages.models.BlockType
import com.belrelor.android.app.native_pages.settings.PageDarkModeType
import com.belrelor.android.app.questions.models.Question
import com.belrelor.android.app.repository.content.model.AdvancedQuestionItemDetails
import com.belrelor.android.app.repository.content.model.DiscussionItemDetails
import com.belrelor.android.app.repository.content.model.ExternalServiceItemDetails
import com.belrelor.android.app.repository.content.model.ItemDetails
import com.belrelor.android.app.repository.content.model.LearningToolItemDetails
import com.belrelor.android.app.repository.content.model.QuestionItemDetails
import com.belrelor.android.app.repository.content.model.toLongAnswerQuestion
import com.belrelor.android.app.repository.content.model.toQuestion
import org.jsoup.nodes.Element

class HtmlBlockMapper(
    private val htmlSpanner: HtmlSpanner,
    private val resourceProvider: ResourceProvider,
    private val store: DarkModeStore
) {

    /**
     * The anchors and definitions maps are created once here and filled only as side effects of
     * buildBlockMap, so they are complete only after the block map exists. A node whose children
     * are null gives an empty block map but still carries its title.
     */
    fun ContentResponse.parseContent(
        inBlocks: Map<String, ContentBlock>,
        mapQuestions: Map<String, Question<*, *, *, *>>,
        answeredQuestionIds: Set<String>,
    ): ParsedPageContent {
        val anchors = mutableMapOf<String, String>()
        val definitions = mutableMapOf<String, String>()

        val parentId = node.id
        val oneMapIds = AnchorMapper.mapOneMapIds(this)
        // pageItemId is null when the page node's itemId has no entry in oneMapIds; that value is
        // passed on to every question built for the page.
        val pageItemId = oneMapIds[node.itemId]

        val blocks = node.children?.let { children ->

            // 1: merge lists
            val mergedNodes = OrderedListMerger.mergeOrderedLists(children)

            // 2: build all blocks
            buildBlockMap(
                nodes = mergedNodes,
                anchors = anchors,
                definitions = definitions,
                inBlocks = inBlocks,
                parentId = parentId,
                pageId = pageItemId,
                oneMapIds = oneMapIds,
                mapQuestions = mapQuestions,
                answeredQuestionIds = answeredQuestionIds
            )
        } ?: run {
            emptyMap()
        }

        return ParsedPageContent(
            contentBlocks = blocks,
            anchorReferences = anchors,
            definitions = definitions
        ).apply { title = node.title }
    }

    /**
     * Indices are assigned after nulls are dropped, so they count only kept blocks: for [html,
     * spacer, image] the html block gets index 0 and the image index 1, replacing the 0 each
     * builder sets. associateBy keeps document order because it builds a LinkedHashMap, and for a
     * repeated id the last block wins.
     */
    private fun buildBlockMap(
        nodes: List<ContentResponse.ContentNode<*>>,
        anchors: MutableMap<String, String>,
        definitions: MutableMap<String, String>,
        inBlocks: Map<String, ContentBlock>,
        parentId: String,
        pageId: String?,
        oneMapIds: Map<String, String>,
        mapQuestions: Map<String, Question<*, *, *, *>>,
        answeredQuestionIds: Set<String>
    ): Map<String, ContentBlock> {
        return nodes.mapNotNull { node ->
            val id = node.id
            val oneMapItemId = oneMapIds[node.itemId]

            // Plain, note, empty and spacer nodes give null and are removed by mapNotNull, as is a
            // video whose markup has no img. A question whose id is absent from inBlocks starts
            // with no current answer.
            when (val content = node.content) {
                is ContentResponse.Event.HtmlNodeContent -> createHtmlBlock(
                    content,
                    id,
                    anchors,
                    definitions
                )

                is ContentResponse.Event.ItemNodeContent -> when (val item = content.itemDetails) {
                    is QuestionItemDetails -> createQuestionBlock(
                        id,
                        parentId,
                        toQuestion(item, id, oneMapItemId, pageId, mapQuestions[oneMapItemId]),
                        inBlocks[id],
                        item
                    )

                    is LearningToolItemDetails -> createHomeworkBlock(
                        id,
                        BlockType.LEARNING_TOOL,
                        item,
                        answeredQuestionIds
                    )

                    is AdvancedQuestionItemDetails -> createHomeworkBlock(
                        id,
                        BlockType.ADVANCED_QUESTION,
                        item,
                        answeredQuestionIds
                    )

                    is DiscussionItemDetails -> createHomeworkBlock(
                        id,
                        BlockType.DISCUSSION,
                        item,
                        answeredQuestionIds
                    )

                    is ExternalServiceItemDetails.LongAnswerItemDetails -> createQuestionBlock(
                        id,
                        parentId,
                        toLongAnswerQuestion(item, id, oneMapItemId, pageId, mapQuestions[oneMapItemId]),
                        inBlocks[id],
                        item
                    )
                }

                is ContentResponse.Event.IframeNodeContent -> {
                    createIframeBlock(content, id)
                }

                is ContentResponse.Event.ImageNodeContent -> createImageBlock(content, id)

                is ContentResponse.Event.VideoNodeContent -> createVideoBlock(content, id)
                is ContentResponse.Event.PlainNodeContent -> null
                is ContentResponse.Event.NoteNodeContent -> null
                is ContentResponse.Event.EmptyNodeContent -> null
                is ContentResponse.Event.SpacerNodeContent -> null
            }
        }.mapIndexed { i, item -> item.copy(index = i) }
            .associateBy { it.id }
    }

    /**
     * A system-default mode follows the device night setting; any other mode uses its own
     * isDarkMode flag.
     */
    private fun shouldUseDarkMode(mode: PageDarkModeType): Boolean =
        if (mode.isSystemDefault) resourceProvider.isNightMode() else mode.isDarkMode

    /**
     * Only the first element child of the parsed body is used, and jsoup's child(0) throws
     * IndexOutOfBoundsException when the body has none, so node.html must hold at least one
     * element.
     */
    private fun createHtmlBlock(
        node: ContentResponse.Event.HtmlNodeContent,
        id: String,
        anchors: MutableMap<String, String>,
        definitions: MutableMap<String, String>
    ): ContentBlock {

        val html = HtmlParsing.parse(node.html).body().child(0)

        // Collect anchors
        val anchor = html.attr("data-anchor-id")
        // A data-anchor-id on the top element maps that anchor to this block. Only when it is
        // blank are the block's named links with a '#' href registered instead, so both sources
        // never come from the same block. A key repeated by a later block overwrites the earlier
        // id.
        if (anchor.isNotBlank()) {
            anchors[anchor] = id
        } else {
            // Otherwise collect named links that point to an anchor
            val modifications = html.getElementsByClass("medium-editor-link-added")
            for (element in modifications) {
                val href = element.attr("href")
                if (href.startsWith('#')) {
                    val definitionKey = element.attr("name")
                    if (definitionKey.isNotBlank()) anchors[definitionKey] = id
                }
            }
        }

        // Each definition is rendered and then flattened with toString, so the stored value is
        // plain text with no spans and no trailing whitespace; a repeated term keeps the last
        // value.
        node.definitions?.let { data ->
            data.items?.forEach { definitionContent ->
                val definitionSpannable = parseHtml(definitionContent.html)
                definitions[definitionContent.term] =
                    definitionSpannable.toString()
            }
        }

        // Create content block
        val contentBlock = when (html.tagName()) {
            "blockquote" -> {
                createTextBlock(html, id, BlockType.BLOCKQUOTE)
            }

            "table" -> {
                createTableBlock(html, id)
            }

            else -> {
                // Any tag other than blockquote or table, including headings, paragraphs and
                // lists, becomes a LIBRARY_RENDERABLE text block.
                createTextBlock(html, id, BlockType.LIBRARY_RENDERABLE)
            }
        }

        return contentBlock
    }

    private fun createTableBlock(
        html: Element,
        id: String
    ): ContentBlock = ContentBlock(
        type = BlockType.TABLE,
        id = id,
        content = TableBlock(
            rows = parseTableRows(html)
        ),
        index = 0,
        indexType = BlockIndexType.NONE
    )

    /**
     * The element is changed in place, colour first and then block style, before it is turned into
     * spans. The order matters because the spannable is built from the element's current HTML, so
     * converting earlier would lose these styles.
     */
    private fun createTextBlock(
        html: Element,
        id: String,
        blockType: BlockType
    ): ContentBlock {
        // modify html before building final span so block styles can be applied
        val darkMode = shouldUseDarkMode(store.pageDarkModeState().value)
        // the page's own text colour is a light page's; on a dark page the renderer gives the text the theme's colorOnBackground
        if (!darkMode) applyTextColor(html)
        HtmlElementTransformer.applyBlockStyle(
            html,
            blockType,
            darkMode
        )

        val textColor = resourceProvider.resolveColor(AttrRes.colorOnBackground)
        // Every text block ends with an appended newline. For blockquotes the QuoteSpan covers the
        // whole text including that newline, and it is drawn in the theme's colorOnBackground
        // whatever the mode.
        val finalSpannable = SpannableStringBuilder(html.toSpannable()).append('\n').apply {
            if (blockType == BlockType.BLOCKQUOTE) {
                setSpan(
                    QuoteSpan(
                        textColor,
                        resourceProvider.displayMetrics
                    ),
                    0,
                    length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }

        // indexType marks an h1, h2 or h3 top element as a header; every other tag gives NONE.
        return ContentBlock(
            type = blockType,
            id = id,
            content = PlainText(
                text = finalSpannable,
                htmlTag = html.tagName()
            ),
            index = 0,
            indexType = headerIndexType(html.tagName())
        )
    }

    private fun createIframeBlock(
        node: ContentResponse.Event.IframeNodeContent,
        id: String
    ): ContentBlock = ContentBlock(
        type = BlockType.IFRAME,
        id = id,
        content = MediaBlockContent(
            url = node.url,
            caption = null
        ),
        index = 0,
        indexType = BlockIndexType.NONE
    )

    /**
     * Returns null only when the markup has no img. jsoup's attr returns an empty string for a
     * missing data-src, so such a video still gets a block with an empty url. The img's src
     * becomes the longDescription, and the caption is rendered as trimmed spans.
     */
    private fun createVideoBlock(
        node: ContentResponse.Event.VideoNodeContent,
        id: String
    ): ContentBlock? {
        val html = HtmlParsing.parse(node.html)
        val img = html.select("img").first()

        return img?.attr("data-src")?.let { src ->
            ContentBlock(
                type = BlockType.VIDEO,
                id = id,
                content = MediaBlockContent(
                    url = src,
                    caption = node.caption?.let(::parseHtml),
                    longDescription = img.attr("src")
                ),
                index = 0,
                indexType = BlockIndexType.NONE
            )
        }
    }

    /**
     * The metadata uses the block id as its id, "questions" as the module when the details have
     * none, and the HOMEWORK status. The current answer is copied from the earlier block with the
     * same id only when that block's content is BlockInlineModuleData; otherwise it is null.
     */
    private fun createQuestionBlock(
        id: String,
        parentId: String,
        question: Question<*, *, *, *>,
        inBlock: ContentBlock?,
        details: ItemDetails
    ): ContentBlock {

        val metaItem = MetaItem(
            id = id,
            moduleId = details.moduleId ?: "questions",
            status = ModuleItemStatus.HOMEWORK.serverName,
            title = details.title,
            parentId = parentId
        )

        val innerContent = (inBlock?.content as? BlockInlineModuleData)
        val currentAnswer = innerContent?.currentAnswer

        return ContentBlock(
            type = BlockType.QUESTION,
            id = id,
            content = BlockInlineModuleData(
                itemModel = question,
                itemMetaData = metaItem,
                currentAnswer = currentAnswer
            ),
            index = 0,
            indexType = BlockIndexType.NONE
        )
    }

    /**
     * answered is true when the block id itself, not a mapped item id, is in answeredQuestionIds.
     * toModuleItemType throws IllegalArgumentException for any type other than the three that
     * buildBlockMap passes here.
     */
    private fun createHomeworkBlock(
        id: String,
        type: BlockType,
        item: ItemDetails,
        answeredQuestionIds: Set<String>
    ): ContentBlock = ContentBlock(
        type = type,
        id = id,
        content = BlockModuleData(
            title = item.title,
            answered = id in answeredQuestionIds,
            itemId = id,
            linkType = type.toModuleItemType(),
            status = ModuleItemStatus.HOMEWORK
        ),
        index = 0,
        indexType = BlockIndexType.NONE
    )

    /**
     * select searches all descendants, so rows and cells of a nested table are included too. Each
     * cell is rendered from its own outer HTML, and isHeader is true only for th.
     */
    private fun parseTableRows(html: Element): List<List<TableCell>> {
        return html.select("tr").map { row ->
            row.select("th,td").map { cell ->
                TableCell(
                    content = cell.toSpannable(),
                    isHeader = cell.tagName() == "th",
                )
            }
        }
    }

    /**
     * List elements get a style holding only the fixed colour, which replaces any style they had.
     * For headings, list items and paragraphs, jsoup's Elements.attr reads the style of the first
     * matched element that has one. That value, with the colour appended, is then written onto
     * every matched element; when none has a style, the colour alone is written.
     */
    private fun applyTextColor(html: Element) {
        html.select("ul,ol,li").attr("style", "color:#1b344c;")
        val style = html.select("h1,h2,h3,h4,h5,h6,li,p").attr("style")
        if (style.isNotBlank()) {
            html.select("h1,h2,h3,h4,h5,h6,li,p").attr("style", "$style;color:#1b344c;")
        }
        else {
            html.select("h1,h2,h3,h4,h5,h6,li,p").attr("style", "color:#1b344c;")
        }
    }

    private fun headerIndexType(tagName: String): BlockIndexType {
        return when (tagName) {
            "h1" -> BlockIndexType.HEADER_ONE
            "h2" -> BlockIndexType.HEADER_TWO
            "h3" -> BlockIndexType.HEADER_THREE
            else -> BlockIndexType.NONE
        }
    }

    private fun BlockType.toModuleItemType(): ModuleItemType {
        return when (this) {
            BlockType.DISCUSSION -> ModuleItemType.DISCUSSION
            BlockType.LEARNING_TOOL -> ModuleItemType.LEARNING_TOOL
            BlockType.ADVANCED_QUESTION -> ModuleItemType.ADVANCED_QUESTION
            else -> {
                throw IllegalArgumentException()
            }
        }
    }

    private fun parseHtml(html: String): Spannable {
        return htmlSpanner.fromHtml(html).trimTrailingWhitespace()
    }

    /**
     * Scans back from the last character past whitespace: for "ab \n" end moves from 3 to 1 and
     * the result is "ab". An empty or all-whitespace text gives an empty sequence.
     */
    private fun Spannable.trimTrailingWhitespace(): Spannable {
        var end = length - 1
        while (end >= 0 && this[end].isWhitespace()) {
            end--
        }

        return subSequence(0, end + 1) as Spannable
    }

    /**
     * outerHtml includes the element's own tag and attributes, so styles set on it earlier are
     * part of the rendered HTML.
     */
    private fun Element.toSpannable(): Spannable {
        return parseHtml(outerHtml())
    }

    /**
     * The image url comes from node.src, not from the markup. The markup supplies the alt (empty
     * when there is no img), the srcset sources, and the long description, which is the joined
     * text of image-longText elements or null when blank.
     */
    private fun createImageBlock(
        node: ContentResponse.Event.ImageNodeContent,
        id: String
    ): ContentBlock {
        val html = HtmlParsing.parse(node.html)
        val long = html.getElementsByClass("image-longText").text().takeIf(String::isNotBlank)
        val img = html.select("img").first()
        val alt = img?.attr("alt")
        val sources = HtmlParsing.parseSrcset(img?.attr("srcset"))
        return ContentBlock(
            type = BlockType.IMAGE,
            id = id,
            content = ImageBlock(
                src = node.src,
                alt = alt ?: "",
                caption = node.caption?.let(::parseHtml),
                longDescription = long,
                sources = sources
            ),
            index = 0,
            indexType = BlockIndexType.NONE
        )
    }

    companion object

    /** parseContent with the response as an argument, as the page loader calls it. */
    @JvmName("parseResponse")
    fun parseContent(
        response: ContentResponse,
        inBlocks: Map<String, ContentBlock>,
        mapQuestions: Map<String, Question<*, *, *, *>>,
        answeredQuestionIds: Set<String>,
    ): ParsedPageContent = response.parseContent(inBlocks, mapQuestions, answeredQuestionIds)
}
