package unnamed

import com.belrelor.android.app.api.model.json.MetaItem

/**
 * The class screen as its presenters see it: the items presented in class (with the active
 * presentation and the running tests), the course header, the refresh spinner, the slide preview,
 * and the ways an item is opened.
 */
interface AttendanceView : DeepLinkView {
    /** [unansweredCount] counts the answerable items not yet answered. */
    fun render(presentationItem: ContentItem?, items: List<ModuleListItem>, unansweredCount: Int, activeTestIds: List<String>)
    fun setHeader(title: String, subtitle: String, courseCode: String, sectionName: String, joinCode: String)
    fun setRefreshing(isRefreshing: Boolean)
    fun onSlidePreviewCollapse()
    fun onSlidePreviewExpand()
    fun openItemUri(itemId: String, uriString: String)
    fun onItemAction()
    fun showItem(metaItem: MetaItem)
    fun openItem(courseId: String, itemTitle: String, itemId: String)
    fun openCourseItem(courseId: String, itemTitle: String, itemId: String, courseName: String)
    fun showItemAtSlide(metaItem: MetaItem, selectedSlideNumber: Int)
}
