/*
 * Builds the presenter, handler and feature objects for one class screen, and hands each of them
 * the view given to the factory. The three public flows start empty or at a default value, and
 * this class never writes to them, so callers must pass them into the create methods themselves.
 * The argument types set the order of calls: createClassUiStateFeature and createDeepLinkHandler
 * produce parts for createFeatureSet, and its FeatureSet then goes into createClassPresenter. The
 * private ElapsedClock is created once per factory and passed to every presenter that
 * createClassPresenter builds, so those presenters share one instance.
 */
package unnamed

import io.reactivex.Scheduler
import kotlinx.coroutines.flow.MutableStateFlow
import com.belrelor.android.app.module_item_manager.models.FullModuleItem

class ClassFeatureFactory (
    private val view: AttendanceView
) {
    val fullModuleItemsFlow: MutableStateFlow<Map<String, FullModuleItem>> = MutableStateFlow(emptyMap())

    val classListAdapterItemsFlow: MutableStateFlow<List<ClassListItem>> =
        MutableStateFlow(emptyList())
    val answerStatsFlow: MutableStateFlow<AnswerStats> = MutableStateFlow(AnswerStats())

    /**
     * This is created once per factory, and every presenter built by createClassPresenter receives
     * this same object.
     */
    private val sharedState = ElapsedClock()

    fun createFeatureSet(
        classUiStateFeature: AttendancePresenter,
        classItemMakerFeature: ClassroomAttendanceLoader,
        classAnswerStatsFeature: ClassAnswerStatsFeature,
        deepLinkHandler: DeepLinkHandler
    ) = FeatureSet(
            classUiStateFeature,
            classItemMakerFeature,
            classAnswerStatsFeature,
            deepLinkHandler
    )

    /**
     * AttendancePresenter takes activePresentationFlow before testsFlow, which is the reverse of
     * this method's parameter order.
     */
    fun createClassUiStateFeature(
        testsFlow: MutableStateFlow<List<String>>,
        activePresentationFlow: MutableStateFlow<ActivePresentationChange>,
        classListAdapterItems: MutableStateFlow<List<ClassListItem>>,
        classAnswerStats: MutableStateFlow<AnswerStats>,
        attendanceRepo: AttendanceSessionCache,
        ioDispatcher: IoDispatcher
    ) = AttendancePresenter(
        view,
        activePresentationFlow,
        testsFlow,
        classListAdapterItems,
        classAnswerStats,
        attendanceRepo,
        ioDispatcher
    )

    fun createDeepLinkHandler(metricReporter: MetricReporter,
                              deeplinkRepository: DeepLinkStateStore
    ) = DeepLinkHandler(
        view,
        deeplinkRepository,
        metricReporter
    )

    /**
     * The result is typed as Actions, so callers see only that interface; sharedState is the one
     * argument that the factory supplies itself.
     */
    fun createClassPresenter(
        contentStateManager: ContentStateManager,
        statusManager: ModuleItemStatusStore,
        moduleItemClickHandler: ModuleItemClickHandler,
        metricManager: MetricManager,
        resourceProvider: ResourceProvider,
        courseSessionManager: CourseSessionController,
        activeAttendanceIdFlow: MutableStateFlow<String?>,
        classFullModuleItemFlow: MutableStateFlow<Map<String, FullModuleItem>>,
        featureSet: FeatureSet,
        uiScheduler: Scheduler,
        airshipWrapper: AirshipWrapper,
        deeplinkRepository: DeepLinkStateStore,
    ) : Actions = ClassroomPresenter(
        view,
        contentStateManager,
        statusManager,
        moduleItemClickHandler,
        metricManager,
        resourceProvider,
        courseSessionManager,
        activeAttendanceIdFlow,
        classFullModuleItemFlow,
        featureSet,
        sharedState,
        uiScheduler,
            airshipWrapper,
            deeplinkRepository
    )
}
