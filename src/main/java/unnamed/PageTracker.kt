/*
 * Records how long each pager page stays current: startPage closes the current page as an entry
 * holding its id, index and time since it started, then starts timing the new page. Before any
 * startPage, recordPage adds nothing.
 */
package unnamed

internal class PageTracker() {
    private val entryList = mutableListOf<PageViewEntry>()
    private var startTime = 0L

    var currentPage: PagerData? = null
        private set

    val entries: List<PageViewEntry>
        get() = entryList

    fun recordPage(updateTime: Long) {
        // Add entry if we have a current page
        currentPage?.let { page ->
            val viewTime = updateTime - startTime
            val entry =
                PageViewEntry(
                    page.pageId,
                    page.index,
                    viewTime
                )
            entryList.add(entry)
        }
    }

    fun startPage(
        data: PagerData,
        updateTime: Long
    ) {
        recordPage(updateTime)
        currentPage = data
        startTime = updateTime
    }
}
