package unnamed

import com.belrelor.android.app.api.model.json.MetaItem
import com.belrelor.android.app.module_items.models.ModuleItemStatus

/**
 * The class screen as its presenters see it: the items presented in class (with the active
 * presentation and the running tests), the course header, the refresh spinner, the slide preview,
 * and the ways an item is opened.
 */
interface AttendanceView : DeepLinkView, ClassroomNavigator {
    /** [unansweredCount] counts the answerable items not yet answered. */
    fun render(presentationItem: ContentItem?, items: List<ModuleListItem>, unansweredCount: Int, activeTestIds: List<String>) =
        showItems(presentationItem, items, unansweredCount, activeTestIds)
    fun setHeader(title: String, subtitle: String, courseCode: String, sectionName: String, joinCode: String) =
        setHeaderInfo(title, subtitle, courseCode, sectionName, joinCode)
    fun setRefreshing(isRefreshing: Boolean) = setLoading(isRefreshing)
    fun onSlidePreviewCollapse() = pauseSlides()
    fun onSlidePreviewExpand() = resumeSlides()
    fun openItemUri(itemId: String, uriString: String) = openLink(itemId, uriString)
    /** The item needs a subscription the student lacks. */
    fun onItemAction() = showSubscriptionDialog()
    fun showItem(metaItem: MetaItem) = showModuleDialog(metaItem)
    /** A secure test that was handed back to the app. */
    fun openItem(courseId: String, itemTitle: String, itemId: String) = startHandBack(courseId, itemTitle, itemId)
    /** A secure test to take. */
    fun openCourseItem(courseId: String, itemTitle: String, itemId: String, courseName: String) =
        startSecureTest(courseId, itemTitle, itemId, courseName)
    fun showItemAtSlide(metaItem: MetaItem, selectedSlideNumber: Int) = onSlideSelected(metaItem, selectedSlideNumber)

    override fun canOpenStatus(status: ModuleItemStatus): Boolean = isStatusActive(status)
    override fun openContainer(id: String) = onFolderOpened(id)
    override fun openItem(id: String) = onItemOpened(id)
}
