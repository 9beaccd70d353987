package unnamed

import com.belrelor.android.app.classroom_screenv2.ClassFragment
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.reactivex.Scheduler
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The class screen's part of the course graph, built around the screen's ClassFeatureFactory (one
 * per class screen): the presenter with the features it starts (UI state, item list, answer stats,
 * deep links).
 */
interface ClassPresenter {
    val presenter: ClassroomActions

    /** Hands the class screen its presenter and the course's objects it shows and reports with. */
    fun inject(fragment: ClassFragment)
}

/**
 * Wires the class screen's features from the course's objects: the presented items and the active
 * attendance become the item list (ClassroomAttendanceLoader), the items give the answer stats,
 * and the list, the active presentation and the running tests are rendered (AttendancePresenter).
 */
internal class ClassScreenGraph(
    private val factory: ClassFeatureFactory,
    private val contentStateManager: ContentStateManager,
    private val statusManager: ModuleItemStatusStore,
    private val moduleItemClickHandler: ModuleItemClickHandler,
    private val metricManager: MetricManager,
    private val metricReporter: MetricReporter,
    private val resourceProvider: ResourceProvider,
    private val courseSessionManager: CourseSessionController,
    private val presentedClassroomItems: MutableStateFlow<Map<String, PresentedClassroomItem>>,
    private val activeAttendanceIdFlow: MutableStateFlow<String?>,
    private val activePresentationFlow: MutableStateFlow<ActivePresentationChange>,
    private val testsFlow: MutableStateFlow<List<String>>,
    private val answeredItemManager: AnsweredItemManager,
    private val attendanceRepo: AttendanceSessionCache,
    private val ioDispatcher: IoDispatcher,
    private val uiScheduler: Scheduler,
    private val airshipWrapper: AirshipWrapper,
    private val deeplinkRepository: DeepLinkStateStore,
    private val dueDateStringProvider: DueDateStringProvider,
    private val paidContentManager: PaidContentManager,
    private val answersManager: AnswersManager,
    private val crashlytics: FirebaseCrashlytics,
    private val featureFlags: FeatureFlagService,
    private val connectivityProvider: ConnectivityProvider,
    private val developmentManager: DevelopmentManager,
    private val treeFlow: DataFlow<TreeState>,
    private val serverTime: ServerTimeRepository,
) : ClassPresenter {

    private val featureSet: FeatureSet by lazy {
        factory.createFeatureSet(
            factory.createClassUiStateFeature(
                testsFlow,
                activePresentationFlow,
                factory.classListAdapterItemsFlow,
                factory.answerStatsFlow,
                attendanceRepo,
                ioDispatcher,
            ),
            ClassroomAttendanceLoader(
                presentedClassroomItems,
                activeAttendanceIdFlow,
                answeredItemManager,
                ModuleItemFactory(answeredItemManager),
                factory.fullModuleItemsFlow,
                factory.classListAdapterItemsFlow,
                attendanceRepo,
            ),
            ClassAnswerStatsFeature(factory.fullModuleItemsFlow, factory.answerStatsFlow),
            factory.createDeepLinkHandler(metricReporter, deeplinkRepository),
        )
    }

    override val presenter: ClassroomActions by lazy {
        factory.createClassPresenter(
            contentStateManager,
            statusManager,
            moduleItemClickHandler,
            metricManager,
            resourceProvider,
            courseSessionManager,
            activeAttendanceIdFlow,
            factory.fullModuleItemsFlow,
            featureSet,
            uiScheduler,
            airshipWrapper,
            deeplinkRepository,
        )
    }

    override fun inject(fragment: ClassFragment) {
        fragment.presenter = presenter
        fragment.resourceProvider = resourceProvider
        fragment.courseDueDateStringProvider = dueDateStringProvider
        fragment.paidContentManager = paidContentManager
        fragment.answersManager = answersManager
        fragment.crashlytics = crashlytics
        fragment.utilityProvider = featureFlags
        fragment.featureFlags = contentStateManager
        fragment.metricManager = metricManager
        fragment.connectivityProvider = connectivityProvider
        fragment.developmentManager = developmentManager
        fragment.treeFlow = treeFlow
        fragment.syncedClock = serverTime
        fragment.metricReporter = metricReporter
    }
}
