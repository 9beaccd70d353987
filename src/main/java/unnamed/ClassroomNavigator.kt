package unnamed

import com.belrelor.android.app.api.model.json.MetaItem
import com.belrelor.android.app.module_items.models.ModuleItemStatus

/**
 * The class screen under its own names: what it shows (the items, the header, the spinner, the
 * slides), how it opens an item, a link, a test or a dialog, and what its lists and header report
 * back. ClassFragment implements it; AttendanceView hands its presenters' calls on to it.
 */
interface ClassroomNavigator {
    fun setLoading(isVisible: Boolean)
    fun openLink(itemId: String, uriString: String)
    fun onIdSelected(id: String)
    fun showItems(presentationItem: ContentItem?, items: List<ModuleListItem>, unansweredCount: Int, activeTestIds: List<String>)
    fun pauseSlides()
    fun resumeSlides()
    fun onItemOpened(id: String)
    fun onFolderOpened(id: String)
    fun onItemRenamed(id: String, title: String)
    fun onLoadRequested()
    fun onRefreshRequested()
    fun onSlideSelected(metaItem: MetaItem, selectedSlideNumber: Int)
    fun startHandBack(courseId: String, itemTitle: String, itemId: String)
    fun startSecureTest(courseId: String, itemTitle: String, itemId: String, courseName: String)
    fun isStatusActive(status: ModuleItemStatus): Boolean
    fun setHeaderInfo(title: String, subtitle: String, courseCode: String, sectionName: String, joinCode: String)
    fun showSubscriptionDialog()
    fun showModuleDialog(metaItem: MetaItem)
}
