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
}

/** The name ClassFeatureFactory gives the class screen's presenter. */
typealias Actions = ClassroomActions
