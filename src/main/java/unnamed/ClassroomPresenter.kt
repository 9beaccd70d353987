/*
 * Drives the classroom screen. Header text is built once from the current course session, item
 * navigation callbacks are forwarded to the view, and slide preview and refresh actions are logged
 * as metrics. start() must run before use: it starts scopeWrapper with featureSet, registers the
 * click listener and sets the header, and stop() undoes the first two. activeAttendanceIdFlow is
 * shared state: deep-link checks write it, and item clicks read it to decide between a locally
 * built attendance item and the click handler, which receives the current classFullModuleItemFlow
 * map.
 */
package unnamed

import com.belrelor.android.app.api.model.json.MetaItem
import com.belrelor.android.app.module_item_manager.models.FullModuleItem
import com.belrelor.android.app.module_items.models.ModuleItemStatus
import com.belrelor.android.app.module_items.models.ModuleItemType
import com.belrelor.android.app.util.metrics.MetricEvent
import io.reactivex.Scheduler
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.MutableStateFlow

class ClassroomPresenter(
    private val view: AttendanceView,
    private val contentStateManager: ContentStateManager,
    private val statusManager: ModuleItemStatusStore,
    private val moduleItemClickHandler: ModuleItemClickHandler,
    private val metricManager: MetricManager,
    private val resourceProvider: ResourceProvider,
    private val courseSessionManager: CourseSessionController,
    private val activeAttendanceIdFlow: MutableStateFlow<String?>,
    private val classFullModuleItemFlow: MutableStateFlow<Map<String, FullModuleItem>>,
    private val featureSet: FeatureGroup,
    private val scopeWrapper: ElapsedClock,
    private val uiScheduler: Scheduler,
    private val airshipWrapper: AirshipWrapper,
    private val deeplinkRepository: DeepLinkStateStore
) : ClassroomActions {

    /**
     * Read once at construction, so a later session change does not update it. It falls back to an
     * empty string when any part of the session chain is null.
     */
    private val courseName =
        courseSessionManager.session?.course?.baseDetails?.name ?: ""
    private val courseCode: String
    private val sectionInfo: String

    init {
        // An empty section name hides the section line entirely, even when a session exists.
        val sectionName =
            courseSessionManager.session?.course?.baseDetails?.sectionName ?: ""
        // Title labels are colored with colorOnSurface and values with colorOnSurfaceVariant,
        // which gives the header a label and value contrast.
        val courseCodeTitleText = HtmlColor.color(
            resourceProvider.getAttrColor(R.attr.colorOnSurface),
            resourceProvider.getString(StringIds.course_code_text)
        )
        val sectionTitleText = HtmlColor.color(
            resourceProvider.getAttrColor(R.attr.colorOnSurface),
            resourceProvider.getString(StringIds.section_name_text)
        )
        val session = courseSessionManager.session
        // With no session this is the plain string "N/A" with no color markup, so courseCode
        // becomes "<title> N/A".
        val courseCodeText = session?.let {
            HtmlColor.color(
                resourceProvider.getAttrColor(R.attr.colorOnSurfaceVariant),
                it.course.baseDetails.courseCode
            )
        } ?: "N/A"
        // A null session also leaves sectionName empty, so this "N/A" never reaches sectionInfo,
        // which is empty in that case.
        val sectionTextText = session?.let {
            HtmlColor.color(
                resourceProvider.getAttrColor(R.attr.colorOnSurfaceVariant),
                sectionName
            )
        } ?: "N/A"

        courseCode = "$courseCodeTitleText $courseCodeText"
        // For example, sectionName "B" gives "<title> B", and an empty sectionName gives an empty
        // string whatever the session holds.
        sectionInfo =
            if (sectionName.isNotEmpty()) {
                "$sectionTitleText $sectionTextText"
            } else {
                ""
            }
    }

    /**
     * Registered on moduleItemClickHandler in start() and cleared in stop(). Each callback except
     * handleItemId forwards unchanged to the view.
     */
    private val itemClickListener = object : ModuleItemClickHandler.ModuleItemClickListener {
        // Item ids reported here are ignored.
        override fun handleItemId(id: String) {
        }

        override fun openItemUri(itemdId: String, uriString: String) {
            view.openItemUri(itemdId, uriString)
        }

        override fun onItemAction() {
            view.onItemAction()
        }

        override fun showItem(metaItem: MetaItem) {
            view.showItem(metaItem)
        }

        override fun openItem(
            courseId: String,
            itemTitle: String,
            itemId: String
        ) {
            view.openItem(courseId, itemTitle, itemId)
        }

        override fun openCourseItem(
            courseId: String,
            itemTitle: String,
            itemId: String,
            courseName: String
        ) {
            view.openCourseItem(courseId, itemTitle, itemId, courseName)
        }

        override fun showItemAtSlide(metaItem: MetaItem, selectedSlideNumber: Int) {
            view.showItemAtSlide(metaItem, selectedSlideNumber)
        }
    }

    override fun start() {
        scopeWrapper.start(featureSet)
        // Setting the listener before the header means clicks routed by the handler already reach
        // the view.
        moduleItemClickHandler.setListener(itemClickListener)
        val title = resourceProvider.getString(StringIds.bottom_bar_classroom)
        // The public code falls back to an empty string when it is missing.
        this.view.setHeader(title, courseName, courseCode, sectionInfo, courseSessionManager.session?.course?.baseDetails?.publicCode ?:"")
    }

    override fun stop() {
        scopeWrapper.stop()
        // Clearing the listener stops the handler from calling into the view after the screen
        // stops.
        moduleItemClickHandler.setListener(null)
    }

    // region Helpers

    private fun clearRefreshing() {
        view.setRefreshing(false)
    }

    // endregion

    // region Attendance view controls

    override fun onExpandRequested() {
        // Both expand paths go through onSlidePreviewExpand, so each logs the same metric.
        onSlidePreviewExpand()
    }

    override fun onCollapseRequested() {
        onSlidePreviewCollapse()
    }

    override fun onSlidePreviewCollapse() {
        view.onSlidePreviewCollapse()
        metricManager.eventTracker.logEvent(MetricEvent.SlidePreviewCollapse, null, null)
    }

    override fun onSlidePreviewExpand() {
        view.onSlidePreviewExpand()
        metricManager.eventTracker.logEvent(MetricEvent.SlidePreviewExpand, null, null)
    }

    // endregion

    // region Actions

    override fun onItemClick(id: String) {
        // id is non-null, so a null active id never matches and the click goes to the handler. A
        // match builds an attendance item marked PRESENTED and titled "Attendance" and shows it
        // directly.
        if (id == activeAttendanceIdFlow.value) {
            view.showItem(
                MetaItem(
                    id,
                    ModuleItemType.ATTENDANCE.serverName,
                    ModuleItemStatus.PRESENTED.serverName,
                    "Attendance"
                )
            )
        } else {
            // The handler receives the map's value at click time.
            moduleItemClickHandler.onItemClick(id, classFullModuleItemFlow.value)
        }
    }

    override fun onFolderClick(folderId: String) {
        // No-op
    }

    override fun onRefresh() {
        metricManager.eventTracker.logEvent(MetricEvent.ClassroomPullToRefresh, null, null)
        contentStateManager.refresh()
        statusManager.start()
        // The spinner is cleared after a fixed 2000 ms on uiScheduler, whether or not the refresh
        // has finished.
        uiScheduler.scheduleDirect({ clearRefreshing() }, 2000, TimeUnit.MILLISECONDS)

        airshipWrapper.refresh()
    }

    override fun onCourseItemSelected(id: String, title: String) {
        // Nothing opens when the session manager has no courseId.
        courseSessionManager.courseId?.let {
            view.openCourseItem(
                it, title, id, courseName
            )
        }
    }

    override fun onDeepLinkCheck() {
        val deepLinkState = deeplinkRepository.deepLinkState.value
        val sectionCode = courseSessionManager.session?.course?.baseDetails?.publicCode
        // The link applies only when its courseCode equals the session's public code and it
        // carries an itemId. If both codes are null they compare equal, so itemId alone decides.
        if (deepLinkState?.courseCode == sectionCode && deepLinkState?.itemId != null) {
            // The id is stored before onItemClick, so the click takes the attendance branch rather
            // than the click handler.
            activeAttendanceIdFlow.value = deepLinkState.itemId
            onItemClick(deepLinkState.itemId!!)
        }
    }

    // endregion
}
