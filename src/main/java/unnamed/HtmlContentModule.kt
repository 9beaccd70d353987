/*
 * Builds the parts of an HTML text rendering pipeline: tag handlers for table-header list tags and
 * code/pre blocks, a tag tracker driven by a tag regex, a content parser chaining code, math,
 * Vimeo and YouTube parsers, and a link-aware text parser set for the current dark mode. The
 * factories keep no state and each call makes new instances; callers feed outputs into inputs, so
 * the tag list and pattern go into createTagStack, its tracker into createContentParser, and the
 * two handlers into createHtmlTagHandler, whose result goes into createTextParser.
 */
package unnamed

import java.util.regex.Pattern

class HtmlContentModule {
    // Follows the system setting when the page mode is the system default, otherwise the stored mode.
    private fun shouldUseDarkMode(darkModeStore: DarkModeStore, resourceProvider: ResourceProvider): Boolean {
        return if (darkModeStore.darkModeState.value.isSystemDefault()) {
            resourceProvider.isDarkModeEnabled()
        } else {
            val darkModeStore1: DarkModeStore = darkModeStore
            darkModeStore1.darkModeState.value.isDarkMode
        }
    }

    fun createTextParser(
        linkOnTouchListener: LinkOnTouchListener,
        htmlTagHandler: HtmlTagHandler,
        store: DarkModeStore,
        resourceProvider: ResourceProvider
    ): LinkAwareTextParser {
        // Dark mode is read once here and passed as a plain Boolean, so later changes to the store
        // or system setting don't reach a parser already built.
        val myShouldUseDarkMode = shouldUseDarkMode(store, resourceProvider)
        return LinkAwareTextParser(
            linkOnTouchListener,
            htmlTagHandler, false,
            myShouldUseDarkMode
        )
    }

    fun createCodeTagHandler(): CodeHtmlTagHandler {
        val codeHtmlTagHandler = CodeHtmlTagHandler()
        return codeHtmlTagHandler
    }

    fun createTagList(): List<String> {
        return ArrayList()
    }

    fun createTagPattern(): Pattern {
        // Matches any run from a '<' to the next '>', such as '<a href="x">' or '</p>', without
        // checking tag names.
        val pattern = Pattern.compile("<[^>]*>")
        return pattern
    }

    fun createLinkTouchListener(): LinkOnTouchListener {
        val linkOnTouchListener = LinkOnTouchListener()
        return linkOnTouchListener
    }

    fun createTagStack(tagsList: List<String>, htmlDomPattern: Pattern): TagTracker {
        val tagTracker = TagTracker(tagsList, htmlDomPattern)
        return tagTracker
    }

    fun createHtmlTagHandler(
        thHtmlTagHandler: ThHtmlTagHandler,
        codeHtmlTagHandler: CodeHtmlTagHandler
    ): HtmlTagHandler {
        // Each handler is registered under the tag names it serves, so TH_LI and TH_OL go to the
        // table-header handler and code and pre to the code handler.
        val htmlTagHandler = HtmlTagHandler.Builder()
            .register(thHtmlTagHandler, "TH_LI", "TH_OL")
            .register(codeHtmlTagHandler, "code", "pre")
            .build()
        return htmlTagHandler
    }

    fun createContentParser(
        domStack: TagTracker,
        codeContentParser: CodeBlockParser,
        mathContentParser: MathContentParser,
        vimeoContentParser: VimeoParser,
        youtubeContentParser: YouTubeTagParser
    ): HtmlTextParser {
        return HtmlTextParser(arrayListOf(
            codeContentParser,
            mathContentParser,
            vimeoContentParser,
            youtubeContentParser
        ), domStack)
    }

    fun createThTagHandler(): ThHtmlTagHandler {
        val thHtmlTagHandler = ThHtmlTagHandler()
        return thHtmlTagHandler
    }

    companion object
}
