package unnamed

/**
 * What the class screen asks of its presenter: its lifetime (start when shown, stop when hidden),
 * the slide preview's expand/collapse, taps on the class's items and pull to refresh.
 */
interface ClassroomActions {
    fun start()
    fun stop()
    fun onExpandRequested()
    fun onCollapseRequested()
    fun onSlidePreviewCollapse()
    fun onSlidePreviewExpand()
    fun onItemClick(id: String)
    fun onFolderClick(folderId: String)
    fun onRefresh()
    fun onCourseItemSelected(id: String, title: String)
    /** Opens the item a deep link into this course's class points at, once. */
    fun onDeepLinkCheck()

    // The class screen's names for the same actions.
    fun openItem(id: String) = onItemClick(id)
    fun openFolder(folderId: String) = onFolderClick(folderId)
    fun refresh() = onRefresh()
    /** A running test's button: opens the test. */
    fun renameItem(id: String, title: String) = onCourseItemSelected(id, title)
    /** The slide preview asks to expand. */
    fun onLoadRequested() = onExpandRequested()
    /** The slide preview asks to collapse. */
    fun onRefreshRequested() = onCollapseRequested()
    /** The class's items are shown for the first time: a deep link into them can open now. */
    fun onItemsDisplayed() = onDeepLinkCheck()
}

/** The name ClassFeatureFactory gives the class screen's presenter. */
typealias Actions = ClassroomActions
