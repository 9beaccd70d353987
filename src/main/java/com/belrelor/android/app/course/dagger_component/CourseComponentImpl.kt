package com.belrelor.android.app.course.dagger_component

import unnamed.AuthInterface
import com.belrelor.android.app.classroom_screenv2.ClassFragment
import com.belrelor.android.app.course.files.deserializers.CourseFileDeserializer
import com.belrelor.android.app.slides.animation_slides.deserializers.AnimationSlidesDeserializer
import com.belrelor.android.app.slides.ui.SlidesComponent
import com.belrelor.android.app.slides.ui.AssignedSlidesComponent
import com.belrelor.android.app.slides.ui.SlidesFragment
import unnamed.ActivePresentationTracker
import unnamed.AnimationSlide
import unnamed.AnimationSlidesManager
import unnamed.AnnotationFetcher
import unnamed.AnnotationManager
import unnamed.AnnotationsApi
import unnamed.AppWebViewClient
import unnamed.CourseFile
import unnamed.CourseFileRepository
import unnamed.FetchPresentation
import unnamed.FileService
import unnamed.NavPanelClock
import unnamed.PresentationIndexManager
import unnamed.PresentationMapper
import unnamed.PresentationRepository
import unnamed.PresentationSlidesApi
import unnamed.PresentationTreeManager
import unnamed.PresentationView
import unnamed.SearchApi
import unnamed.SearchRepository
import unnamed.SearchResult
import unnamed.SlideViewPresenter
import unnamed.AssignedSlideViewPresenter
import unnamed.ClassThreadsLauncher
import unnamed.ClassThreadSlideCoordinator
import unnamed.SlideThreadEvent
import unnamed.ClassThreadMetrics
import unnamed.ShowThreadRequest
import unnamed.UserRepository
import unnamed.userSessionStore
import unnamed.SlidePresenterContract
import unnamed.SettableValue
import android.app.Activity
import com.belrelor.android.app.AppComponent
import com.belrelor.android.app.AppComponentImpl
import com.belrelor.android.app.R
import com.belrelor.android.app.assigned_screenv2.AssignedFragmentNotificationHost
import com.belrelor.android.app.assigned_screenv2.AssignedFragmentV2
import com.belrelor.android.app.attendance.secure.SecureAttendanceService
import com.belrelor.android.app.attendance.secure.SecureAttendanceServiceInjector
import android.content.pm.PackageManager
import com.belrelor.android.app.attendance.secure.ui.AttendanceFragment
import com.belrelor.android.app.attendance.secure.ui.AttendanceQrCodeFragment
import com.belrelor.android.app.attendance.secure.ui.AttendanceState
import com.belrelor.android.app.course.activity.CourseScreen
import com.belrelor.android.app.course.activity.CourseTab
import com.belrelor.android.app.gradebook.ui.fragment.StudentGradebookContainerFragment
import com.belrelor.android.app.gradebook.ui.fragment.GradebookComposeFragment
import com.belrelor.android.app.repository.features.model.UserFeature
import com.belrelor.android.app.course.activity.StudentCourseActivity
import com.belrelor.android.app.course.activity.StudentCourseComponent
import com.belrelor.android.app.course.content.ContentNavigator
import com.belrelor.android.app.module_status.service.StatusService
import com.belrelor.android.app.util.worker.StatusServiceLauncherWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import unnamed.FilteredContentStateManager
import unnamed.DeepLinkCoursePresenter
import unnamed.FeatureConverter
import unnamed.ItemStatusResolver
import unnamed.ModuleItemIndex
import unnamed.NotificationManagerService
import com.belrelor.android.app.native_pages.features.CourseType
import com.belrelor.android.app.network.logged_in.LoggedInComponentImpl
import com.belrelor.android.app.questions.ui.views.common.answer_section.fill_in_the_blanks.FillInTheBlanksAnswerSectionViewV2
import com.belrelor.android.app.questions.ui.views.common.answer_section.long_question.LongQuestionAnswerSectionView
import com.belrelor.android.app.questions.ui.views.common.answer_section.matching.MatchingSortingSeeMoreBottomSheet
import com.belrelor.android.app.questions.ui.views.common.answer_section.word.WordAnswerSectionViewV2
import com.belrelor.android.app.ui.module.fragment.BaseModuleDialogFragment
import com.belrelor.android.app.ui.module.fragment.StudentUnsupportedModuleFragment
import com.belrelor.android.app.ui.module.fragment.file.StudentFileFragmentV2
import com.belrelor.android.app.util.device.connection.ConnectionStateMonitor
import java.time.ZonedDateTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import android.app.NotificationManager
import android.content.Context
import com.belrelor.android.app.assigned_screenv2.AssignedFragmentInjector
import com.belrelor.android.app.assigned_screenv2.AssignedFragmentNotificationFeature
import com.belrelor.android.app.assigned_screenv2.filters_tabview.AssignedScreenFilters
import com.belrelor.android.app.assigned_screenv2.state.AssignedFragmentState
import com.belrelor.android.app.discussions_v2.view.ui.DiscussionFragmentV2
import com.belrelor.android.app.learning_tools.ui.fragment.LearningToolFragment
import com.belrelor.android.app.module_items.models.ModuleItemType
import com.belrelor.android.app.notification_centre.NotificationPermissionType
import com.belrelor.android.app.repository.features.launchdarkly.FeatureFlags
import com.belrelor.android.app.ui.module.fragment.BaseModuleDialogFragmentAccessor
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.flowOf
import unnamed.AskAgainStore
import unnamed.AssignedNotificationFeatures
import unnamed.AuthProvider
import unnamed.BuildWrapper
import unnamed.Clock2
import unnamed.ModuleItemFragmentFactory
import unnamed.NotificationPermissionFeatures
import unnamed.NotificationPermissionHelper
import unnamed.Requester
import unnamed.SharedPreferencesStore
import unnamed.ViewCallbacks
import com.belrelor.android.app.assigned_screenv2.NotificationMenuFeature
import unnamed.MetricEventReporter
import unnamed.UnitObservable
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import unnamed.ContentApi
import unnamed.MetaItemMaker
import unnamed.PaidContentManager
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import unnamed.ClientException
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import unnamed.AcePracticeComposeFragmentInjector
import com.belrelor.android.app.ace_practice.presentation.fragment.AcePracticeComposeFragment
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import unnamed.ContentIdMapApi
import unnamed.ContentIdSync
import unnamed.IdMapperHelper
import unnamed.ModuleTreeCombiner
import unnamed.PracticeCardRepository
import unnamed.PracticeModule
import unnamed.PracticePullToRefreshHandler
import unnamed.PracticeViewModel
import unnamed.PracticeViewModelFactory
import unnamed.RandomSource
import unnamed.RecommendationChecker
import unnamed.ReviewConceptPrefs
import unnamed.ServerTimeModule
import com.belrelor.android.app.util.common.ZonedDateTimeTypeAdapter
import unnamed.AttendanceSessionCache
import unnamed.AttendanceViewModelFactory
import unnamed.DeepLinkParser
//staged: import unnamed.BaseComponent
import unnamed.CachingFetcher
import unnamed.ClassFeatureFactory
import unnamed.ClassPresenter
import unnamed.ClassItemsPresenter
import unnamed.AssignedScreenListPresenter
import unnamed.RefreshController
import unnamed.UnansweredBadgeUpdater
import unnamed.CourseHeaderPresenter
import unnamed.ModuleItemState
import unnamed.TextbookFetcher
import unnamed.buildListItems
import com.belrelor.android.app.module_item_manager.models.FullModuleItem
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.map
import unnamed.CourseTreeNode
import com.belrelor.android.app.api.model.json.MetaItem
import com.belrelor.android.app.course.tree.models.ContentItemType
import unnamed.ContentIdState
import unnamed.FirestoreContentConverter
import unnamed.FirestoreTreeManager
import unnamed.NodeTreeBuilder
import unnamed.ParentToChildMapper
import unnamed.TreeBuilder
import unnamed.ClassScreenGraph
import unnamed.PresentedClassroomItem
import unnamed.ActivePresentationChange
import unnamed.AirshipWrapper
import unnamed.ConnectivityProvider
import com.belrelor.android.app.slides.active_presentation_manager.ActivationType
import unnamed.ClassThreadRepository
import unnamed.ThreadSnapshotMapper
import unnamed.ClickOnTargetPresenter
import unnamed.ClickOnTargetQuestionView
import unnamed.ClientModule
import unnamed.CommentFragmentCallback
import unnamed.ConfigProvider
import unnamed.ContentIdMap
import com.belrelor.android.app.native_pages.NativePageComponentImpl
import com.belrelor.android.app.native_pages.NativePageComponents
import unnamed.AnswerTreeFilter
import unnamed.ContentId
import unnamed.HighlightApi
import unnamed.HtmlBlockMapper
import unnamed.PageContentLoader
import unnamed.PageViewModel
import unnamed.ProfileResponse
import unnamed.SessionData
import unnamed.ModuleItems
import com.belrelor.android.app.course.pages.deserializers.InterPageLinkInfoDeserializer
import unnamed.ContentStateManager
import unnamed.AnsweredItemsApi
import unnamed.ContentServiceAnsweredItems
import unnamed.ResourceRepository
import com.belrelor.android.app.course.answers.deserializers.ContentServiceAnsweredItemsDeserializer
import unnamed.CourseFilesManagerImpl
import unnamed.CourseSession
import unnamed.CourseTimeTracker
import unnamed.CourseTree
import unnamed.DeepLinkHandler
import unnamed.DeepLinkView
import unnamed.DiscussionCreator
import unnamed.DiscussionDataSource
import unnamed.DiscussionFactory
import unnamed.DiscussionResponseFactory
import unnamed.DiscussionResponseProvider
import unnamed.DiscussionViewListener
import unnamed.DiscussionViewModule
import com.belrelor.android.app.discussions.deserializers.DiscussionDeserializer
import unnamed.DiscussionDeserializerModule
import unnamed.DiscussionRepositoryImpl
import unnamed.DiscussionViewInjector
import unnamed.DiscussionCommentsRepositoryImpl
import unnamed.DiscussionResponseInjector
import unnamed.ResponseRepository
import unnamed.FlowContentViewFactory
import unnamed.FeatureComponent
import unnamed.FeatureGroup
import unnamed.FeatureSet
import unnamed.ForceUpdateModule
import unnamed.GradebookGraph
import unnamed.GradebookRepository
import unnamed.OfflineCacheManager
import unnamed.ServerAddresses
import unnamed.HomeworkStatusTracker
import unnamed.HoudiniManager
import unnamed.HoudiniApi
import unnamed.CourseFetcher
import androidx.core.content.ContextCompat
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.awaitCancellation
import okhttp3.OkHttpClient
import unnamed.HtmlSpanner
import unnamed.LearningToolPresenter
import unnamed.LearningToolPresenterModule
import unnamed.LearningToolQuestionPresenter
import unnamed.LearningToolLauncher
import unnamed.LearningToolJsBridge
import unnamed.TopHatWebChromeClient
import unnamed.TopHatWebViewClient
import unnamed.WebViewCache
import unnamed.ConfigStore
import unnamed.QuestionRecord
import unnamed.QuestionRecordRepository
import com.belrelor.android.app.learning_tools.ui.fragment.LearningToolFragmentSetters
import com.belrelor.android.app.learning_tools.deserializers.LearningToolDeserializer
import com.belrelor.android.app.learning_tools.deserializers.LearningToolBaseDetailsDeserializer
import com.belrelor.android.app.learning_tools.deserializers.LearningToolAnswerOptionsDeserializer
import com.belrelor.android.app.learning_tools.deserializers.LearningToolNativeOptionsDeserializer
import unnamed.LongQuestionAltComponent
import unnamed.LongQuestionAltModule
import unnamed.LongQuestionComponent
import unnamed.LongQuestionPresenter
import unnamed.MatchingQuestionComponent
import unnamed.MatchingQuestionModule
import unnamed.LtiStatusHolder
import unnamed.ModuleItemClickHandler
import unnamed.ModuleItemStatusStore
import com.belrelor.android.app.module_items.models.ModuleItemStatus
import com.google.gson.GsonBuilder
import java.util.concurrent.Executors
import retrofit2.converter.gson.GsonConverterFactory
import unnamed.CourseDetails
import unnamed.ModuleItemStatusManager
import unnamed.ModuleItemStatusResolver
import unnamed.NoOpStarter
import unnamed.MultipleChoiceQuestionView
import kotlinx.coroutines.flow.StateFlow
//staged: import unnamed.PageImageLoader
//staged: import unnamed.ProgressComponent
import unnamed.QuestionCacheManager
import unnamed.QuestionPrefetchModule
import unnamed.QuestionPrefetcher
import unnamed.QuestionSheetController
import unnamed.ReminderRepository
import unnamed.ReviewComponent
import unnamed.ScreenResult
import unnamed.ContentSearchUtil
import unnamed.CourseApi
import unnamed.CourseRepository
import unnamed.SearchDependencies
import unnamed.SearchServiceMap
import unnamed.SearchUiState
import com.belrelor.android.app.repository.content.model.ContentServiceType
import com.belrelor.android.app.repository.content.model.ContentServiceTypeAdapter
import unnamed.SessionComponent
import unnamed.SecureTestController
import unnamed.SecureTestHandBack
import android.bluetooth.BluetoothManager
import android.location.LocationManager
import android.os.Looper
import androidx.work.WorkManager
import com.belrelor.android.app.attendance.secure.SecureAttendanceVerifier
import com.belrelor.android.app.attendance.secure.ui.AttendanceFragmentInjector
import com.belrelor.android.app.dialogs.DialogManager
import unnamed.AnalyticsTracker
import unnamed.RetrofitModule
import retrofit2.Retrofit
import unnamed.ServiceModule
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import unnamed.AttendanceRepository
import unnamed.AttendanceStore
import unnamed.BleScanner
import unnamed.Clock4
import unnamed.DeviceMetrics
import unnamed.HoudiniModulesTracker
import unnamed.CoursePropertiesManager
import unnamed.LocationProvider
import unnamed.LocationRecencyChecker
import unnamed.SignInStateSubject
import unnamed.JwtBridge
import unnamed.ResourceProvider
import unnamed.WebViewConfigurer
import com.belrelor.android.app.secure_test.SecureTestHandBackActivity
import com.belrelor.android.app.secure_test.SecureTestHandBackActivityInjector
import unnamed.SecureTestModule
import com.belrelor.android.app.secure_test.NetworkState as SecureTestLockState
import com.belrelor.android.app.secure_test.Scheduler as SecureTestPoller
import com.belrelor.android.app.secure_test.SecureTestActivity
import com.belrelor.android.app.secure_test.SecureTestActivityInjector
import com.belrelor.android.app.secure_test.SecureTestPresenter
import unnamed.ApiModule
import unnamed.ConnectivityMonitor
import unnamed.Dispatcher
import unnamed.EventBuffer
import unnamed.EventSession
import unnamed.ExamEvent
import unnamed.ExamEventReporter
import unnamed.SortQuestionPresenter
import unnamed.SortQuestionPresenterInjector
import unnamed.SuspendingStartable
import unnamed.AttendanceFeature
import unnamed.startableWhile
import unnamed.StudentNumericCallbacks
import unnamed.StudentNumericModule
import unnamed.StudentQuestionInjector
//staged: import unnamed.StudyToolHolder
import unnamed.StudyToolInjector
import unnamed.StudyToolRepository
import unnamed.NativePage
import unnamed.ApplicationSubmitApi
import unnamed.FeedbackSubmitter
import com.belrelor.android.app.assigned_screenv2.study_tool.network.HttpStreamingManager
import com.belrelor.android.app.assigned_screenv2.study_tool.ui.StudyToolViewModelFactory
import com.belrelor.android.app.assigned_screenv2.study_tool.ui.StudyToolActivity
//staged: import unnamed.StudyToolModule
import unnamed.ViewPresenter
import unnamed.ViewPresenterModule
import android.view.accessibility.AccessibilityManager
import com.belrelor.android.app.api.model.json.question.QuestionResponse
import com.belrelor.android.app.api.model.json.question.QuestionResponseGsonAdapter
import com.belrelor.android.app.questions.deserializers.AnswerDetailsDeserializer
import com.belrelor.android.app.questions.deserializers.AnswerOptionsDeserializer
import com.belrelor.android.app.questions.deserializers.QuestionDeserializer
import com.belrelor.android.app.questions.deserializers.QuestionDetailsDeserializer
import com.belrelor.android.app.questions.deserializers.QuestionImageDeserializer
import com.belrelor.android.app.questions.deserializers.click_on_target.ClickOnTargetAnswerDetailsDeserializer
import com.belrelor.android.app.questions.deserializers.fill_in_the_blanks.FillInTheBlanksAnswerDetailsDeserializer
import com.belrelor.android.app.questions.deserializers.fill_in_the_blanks.FillInTheBlanksBlankDeserializer
import com.belrelor.android.app.questions.deserializers.long_question.LongAnswerDetailsDeserializer
import com.belrelor.android.app.questions.deserializers.matching.MatchingAnswerDetailsDeserializer
import com.belrelor.android.app.questions.deserializers.multiple_choice.MultipleChoiceAnswerDetailsDeserializer
import com.belrelor.android.app.questions.deserializers.numeric.NumericAnswerDetailsDeserializer
import com.belrelor.android.app.questions.deserializers.sorting.SortingAnswerDetailsDeserializer
import com.belrelor.android.app.questions.deserializers.unknown.UnknownAnswerDetailsDeserializer
import com.belrelor.android.app.questions.deserializers.word.WordAnswerDetailsDeserializer
import com.belrelor.android.app.questions.models.Answer
import com.belrelor.android.app.questions.models.AnswerDetails
import com.belrelor.android.app.questions.models.Question
import com.belrelor.android.app.questions.models.QuestionType
import com.belrelor.android.app.questions.shims.QuestionShimWrapperDeserializer
import com.belrelor.android.app.questions.ui.fragment.ReviewAnswerShownState
import com.belrelor.android.app.questions.ui.fragment.StudentQuestionFragmentInjector
import com.belrelor.android.app.questions.ui.fragment.StudentQuestionFragmentV2
import com.belrelor.android.app.questions.ui.fragment.loading.QuestionLoadingFragment
import com.belrelor.android.app.questions.ui.fragment.loading.QuestionLoadingFragmentInjector
import com.belrelor.android.app.questions.ui.fragment.multiple_choice.StudentMultipleChoiceQuestionFragmentV2
import com.belrelor.android.app.questions.ui.inline.MultipleChoiceInlineView
import com.belrelor.android.app.questions.ui.inline.ClickOnTargetInlineView
import com.belrelor.android.app.questions.ui.inline.FillInTheBlanksInlineView
import com.belrelor.android.app.questions.ui.inline.InlineQuestionPresenter
import com.belrelor.android.app.questions.ui.inline.InlineQuestionScreen
import com.belrelor.android.app.questions.ui.inline.InlineQuestionView
import com.belrelor.android.app.questions.ui.inline.LongInlineView
import com.belrelor.android.app.questions.ui.inline.MatchingInlineView
import com.belrelor.android.app.questions.ui.inline.SortingInlineView
import com.belrelor.android.app.questions.ui.inline.WordInlineView
import com.belrelor.android.app.questions.models.word.WordQuestion
import com.belrelor.android.app.questions.models.sorting.SortingQuestion
import com.belrelor.android.app.questions.models.long_question.LongQuestion
import com.belrelor.android.app.questions.models.fill_in_the_blanks.FillInTheBlanksQuestion
import com.belrelor.android.app.questions.models.click_on_target.ClickOnTargetQuestion
import com.belrelor.android.app.questions.models.matching.MatchingQuestion
import unnamed.RichContentRenderer
import com.google.gson.Gson
import com.google.gson.JsonDeserializer
import unnamed.AccessibilityChecker
import unnamed.AnswerFetchManager
import unnamed.AnswerPayloadBuilder
import unnamed.AnswerRepository
import unnamed.AnswerSubmissionService
import unnamed.AnswerValidator
import unnamed.AnswersManager
import unnamed.CacheEntry
import unnamed.Clock
import unnamed.ContentService
import unnamed.DataFragment
import unnamed.DateTimeParser
import unnamed.DueDateStringProvider
import unnamed.ExpirationResolver
import unnamed.FeedbackParser
import unnamed.IoDispatcher
import unnamed.LegacyQuestionFetcher
import unnamed.MainScheduler
import unnamed.MemoryAnswerCache
import unnamed.MemoryQuestionRepository
import unnamed.DelegatingScheduler
import unnamed.QuestionAnswerPresenter
import unnamed.QuestionAnswerTracker
import com.belrelor.android.app.questions.ui.views.common.answer_section.long_question.LongQuestionAnswerSectionViewInjector
import com.belrelor.android.app.questions.ui.views.common.answer_section.word.WordAnswerSectionViewInjector
import unnamed.QuestionViewCallbacks
import com.belrelor.android.app.questions.ui.inline.NumericInlineView
import com.belrelor.android.app.questions.ui.fragment.click_target.StudentClickOnTargetQuestionFragmentV2
import com.belrelor.android.app.questions.ui.fragment.fill_in_the_blanks.StudentFillInTheBlanksQuestionFragmentV2
import com.belrelor.android.app.questions.ui.fragment.long_question.StudentLongQuestionFragmentV2
import com.belrelor.android.app.questions.ui.fragment.matching.StudentMatchingQuestionFragmentV2
import com.belrelor.android.app.questions.ui.fragment.numeric.StudentNumericQuestionFragmentV2
import com.belrelor.android.app.questions.ui.fragment.sort.StudentSortQuestionFragmentV2
import com.belrelor.android.app.questions.ui.fragment.word.StudentWordQuestionFragmentV2
import unnamed.QuestionFetcher
import unnamed.QuestionFragmentFactory
import unnamed.QuestionLoadingPresenter
import unnamed.QuestionPayloadMapper
import unnamed.QuestionPresenter
import unnamed.QuestionService
import unnamed.QuestionSubmission
import unnamed.ResponseRecord
import unnamed.ScreenSubmissionListener
import unnamed.TimerManager
import unnamed.TimerSnapshotParser
import unnamed.TimerStateConverter

/*
 * The course component: the objects that live while one course is open. The logged-in component
 * builds one (its courseComponent getter) each time CourseSessionController starts a course
 * session; the controller registers it under the logged-in component, calls getSessionObject() to
 * start it and getSharedObject() when the course closes, then drops it.
 *
 * Written by hand like AppComponentImpl (see the note at its top): a shared object of the course is
 * a `val x by lazy { ... }` in its part's region, a provide method builds its result from the
 * module it is given, an inject method sets the target's fields. Regions are in alphabetical order.
 *
 * LoggedInComponentImpl builds the CourseSessionController (`surveyRepository`), a CourseComponentImpl
 * per course session (`courseComponent`) and hands on the app's session manager and metric reporter;
 * AppComponentImpl builds the SessionManager (with the course list it clears at logout), the
 * MetricReporter and fills SessionAwareActivity. CourseComponent is public (LoggedInComponent names
 * it), so the types it names are public too.
 *
 * Members marked notWired: their objects are built in the parts' own files (injectors, stores,
 * repositories over the session's APIs) and are not wired here: provideDiscussionCreator,
 * provideCommentFragmentCallback and the inline numeric and multiple-choice questions' injects (and
 * the staged getProgressComponentProvider, getPageImageLoader and provideStudyTool).
 * The component is the open course's SlidesComponent.Factory and AssignedSlidesComponent.Factory: the slides
 * screens find it among the open components.
 */
internal class CourseComponentImpl(
    private val app: AppComponentImpl,
    private val loggedIn: LoggedInComponentImpl,
) : CourseComponent, SlidesComponent.Factory, AssignedSlidesComponent.Factory, SearchServiceMap {

    // region graph
    override fun getInjector(): AppComponent = app

    override fun <T> getComponent(type: Class<T>): T? = app.getComponent(type)

    /** The course this component was built for (the controller's session when it was built). */
    private val session: CourseSession = checkNotNull(loggedIn.surveyRepository.getSession()) { "no course is open" }

    /** A member whose objects its part builds in its own files and has not handed in here yet (see the list at the top). */
    private fun notWired(member: String): Nothing =
        throw UnsupportedOperationException("CourseComponent.$member is not wired yet")
    // endregion

    // region lifecycle
    /** Runs the course's features; cancelled when the course closes. */
    private val courseScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /** The features that live while the course is open, one a line. */
    private fun courseStarters(): List<SuspendingStartable> = listOf(
        houdiniConnection,
        livePropertiesUpdates,
        moduleItemStatuses,
        statusNotifications,
        answerSync,
        classItems,
        presentations,
        courseTreeSync,
        contentStates,
        contentIdSync,
        activeAttendanceSession,
        slideThreadLinks,
        slideThreadCoordinator,
        learningToolReports,
    )

    /** Starts the course's features (the controller calls it once, right after building the component). */
    override fun getSessionObject(): Any {
        val features = FeatureSet(*courseStarters().toTypedArray())
        courseScope.launch { features.start() }
        return session
    }

    /** Stops the course's features (the controller calls it when the course closes). */
    override fun getSharedObject(): Any {
        courseScope.cancel()
        return session
    }

    /** Each call gives the course's features as one set. */
    override fun getFeatureComponentProvider() = FeatureComponent.Factory {
        object : FeatureComponent {
            override fun featureSet() = FeatureSet(*courseStarters().toTypedArray())
        }
    }
    // endregion

    // region attendance
    /** The check service runs the course's verifier; the timeout and the logout stop it through its launcher. */
    override fun inject(service: SecureAttendanceService) {
        SecureAttendanceServiceInjector.setTimeoutController(service, app.secureAttendanceServiceLauncher)
        SecureAttendanceServiceInjector.setAttendanceController(service, app.secureAttendanceServiceLauncher)
        SecureAttendanceServiceInjector.setVerifier(service, attendanceVerifier)
        SecureAttendanceServiceInjector.setNetworkMonitor(service, app.sessionManager)
    }

    /** The course's attendance sessions and the student's responses, from the app's server; a 4xx fails a call with ClientException. */
    private val attendanceApi by lazy {
        val module = RetrofitModule()
        val json = module.createConverterFactory(module.createGson(module.createAttendanceSessionDeserializer()))
        val builder = module.addConverterFactory(Retrofit.Builder().client(signedClient).addCallAdapterFactory(RxJava2CallAdapterFactory.create()), json)
        module.createApi(module.createRetrofit(app.developmentManager.getServerAddress(), builder))
    }

    private val attendanceSessions by lazy { AttendanceSessionCache(attendanceApi, Dispatchers.IO) }

    private val attendanceStore by lazy { AttendanceStore() }

    private val answeredItems by lazy { AnalyticsTracker() }

    /** What the device offers the secure check-in (Bluetooth LE, location, network), read each time the screen opens. */
    private val deviceMetrics by lazy { SignInStateSubject<DeviceMetrics>() }

    private fun readDeviceMetrics(context: Context): DeviceMetrics {
        val location = context.getSystemService(LocationManager::class.java)
        val providers = location?.allProviders.orEmpty()
        return DeviceMetrics(
            context.packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE),
            context.getSystemService(BluetoothManager::class.java)?.adapter?.isEnabled == true,
            LocationManager.GPS_PROVIDER in providers, location?.isProviderEnabled(LocationManager.GPS_PROVIDER) == true,
            LocationManager.NETWORK_PROVIDER in providers, location?.isProviderEnabled(LocationManager.NETWORK_PROVIDER) == true,
            app.connectionStateMonitor.isConnectedNow(),
        )
    }

    private val courseSettings: CoursePropertiesManager get() = loggedIn.coursePropertiesManager

    /** Checks the student in: the code, or the secure check by location and nearby classmates. */
    private val attendanceVerifier by lazy {
        val context = app.getContext()
        SecureAttendanceVerifier(
            LocationProvider(context.getSystemService(LocationManager::class.java), LocationRecencyChecker(Clock4()), Looper.getMainLooper()),
            BleScanner(context), context, attendanceApi, Schedulers.io(), Schedulers.from(ContextCompat.getMainExecutor(context)),
            app.metricManager, app.secureAttendanceServiceLauncher, WorkManager.getInstance(context), activeAttendanceId, attendanceSessions,
        )
    }

    override fun inject(fragment: AttendanceFragment) {
        val context = app.getContext()
        deviceMetrics.onNext(readDeviceMetrics(context))
        AttendanceFragmentInjector.injectAnalytics(fragment, ResourceProvider(context))
        AttendanceFragmentInjector.injectVerifier(fragment, attendanceVerifier)
        AttendanceFragmentInjector.injectSessionStore(fragment, answeredItems)
        AttendanceFragmentInjector.injectLocationManager(fragment, context.getSystemService(LocationManager::class.java))
        AttendanceFragmentInjector.injectRouter(fragment, app.featureFlags)
        AttendanceFragmentInjector.injectBeaconScanner(fragment, loggedIn.surveyRepository)
        AttendanceFragmentInjector.injectCourseRepository(fragment, attendanceStore)
        AttendanceFragmentInjector.injectDialogManager(fragment, DialogManager())
        AttendanceFragmentInjector.injectPreferences(fragment, object : AttendanceRepository {
            override fun getHoudiniManager(): HoudiniManager = houdini
        })
        AttendanceFragmentInjector.injectCrashReporter(fragment, app.getCrashlytics())
        AttendanceFragmentInjector.injectResultCallback(fragment, deviceMetrics)
        AttendanceFragmentInjector.injectBluetoothAdapter(fragment, context.getSystemService(BluetoothManager::class.java)?.adapter)
        AttendanceFragmentInjector.injectClock(fragment, app.metricManager)
        AttendanceFragmentInjector.injectTimeProvider(fragment, courseSettings)
        AttendanceFragmentInjector.injectUserRepository(fragment, attendanceSessions)
        AttendanceFragmentInjector.injectNetworkClient(fragment, app.deepLinkRepository)
        AttendanceFragmentInjector.injectStringProvider(fragment, activeAttendanceId)
    }

    /** The QR code screen reads the scanned attendance link with the app's deep-link parser. */
    override fun inject(fragment: AttendanceQrCodeFragment) {
        fragment.viewModelFactory = AttendanceViewModelFactory(DeepLinkParser(ResourceProvider(app.getContext())), Dispatchers.IO)
    }

    override fun getAttendanceSessionCache(): AttendanceSessionCache = attendanceSessions

    /** Fetches the session of the attendance that the item statuses name, so that its screen opens as secure or not. */
    private val activeAttendanceSession = object : AttendanceFeature {
        override suspend fun start() = activeAttendanceId.collect { id -> if (id != null) runCatching { attendanceSessions.fetchSession(id) } }
    }

    /**
     * The attendance screen's state of attendance [id] in this course for the student logged in:
     * secure as its session says (nothing the app reads names a proximity requirement); a tap before
     * the course's fetch of the session ends waits for the session's own fetch.
     */
    private fun attendanceState(id: String) = AttendanceState.Builder().id(id).courseId(session.courseId)
        .studentId(app.sessionManager.getActiveSession()?.user?.baseDetails?.id)
        .secure((attendanceSessions.getCachedSession(id)
            ?: runCatching { attendanceSessions.sessionFlow(id).blockingGet().first }.getOrNull())?.isSecure == true).build()
    // endregion

    // region classroom
    /** The items presented now (presentations aside), from the item statuses and the course tree. */
    private val presentedItems by lazy { MutableStateFlow<Map<String, PresentedClassroomItem>>(emptyMap()) }

    /** The tests running in class: the presented items that are tests. */
    private val runningTests by lazy { MutableStateFlow<List<String>>(emptyList()) }

    /**
     * Keeps the presented items in step with the item statuses and the course tree while the course
     * is open, and the running tests with the presented items.
     */
    private val classItems by lazy {
        FeatureSet(
            ClassItemsPresenter(presentedStatuses, courseTree, presentedItems, MutableStateFlow(emptyList())),
            object : SuspendingStartable {
                override suspend fun start() = presentedItems.collect { items ->
                    runningTests.value = items.filterValues { it.presentation.item.type == ContentItemType.EXAM }.keys.toList()
                }
            },
        )
    }

    /** The class screen's graph, one a screen, over the course's presented items and active attendance. */
    override fun provideClassPresenter(classModule: ClassFeatureFactory): ClassPresenter {
        val context = app.getContext()
        return ClassScreenGraph(
            classModule, courseContentStates, statusStore, itemClickHandler, app.metricManager, loggedIn.metricReporter,
            ResourceProvider(context), loggedIn.surveyRepository, presentedItems, activeAttendanceId,
            activePresentation, runningTests, answeredItems, attendanceSessions,
            IoDispatcher.of(Dispatchers.IO), Schedulers.from(ContextCompat.getMainExecutor(context)), airship, app.deepLinkRepository,
            DueDateStringProvider(context), paidContentManager, answersManager, app.getCrashlytics(), app.featureFlags,
            ConnectivityProvider(context), app.developmentManager, courseTree, loggedIn.secureStorage,
        )
    }

    /** Airship's stand-in keeps no inbox, so a pull to refresh has nothing of it to reload. */
    private val airship = object : AirshipWrapper {
        override fun refresh() = Unit
    }

    /** The class threads of the course's content, as the course's Firestore keeps them for the student. */
    private val classThreads by lazy { ClassThreadRepository(firebaseManager, ThreadSnapshotMapper(), loggedIn.surveyRepository) }

    override fun getClassThreadRepository(): ClassThreadRepository = classThreads

    /** The course's live updates (Houdini), from the app's server; connected while the course is open. */
    private val houdini by lazy {
        val address = app.developmentManager.getServerAddress()
        HoudiniManager(
            loggedIn.signedClient, CourseFetcher.createRetrofit(address, loggedIn.signedClient).create(HoudiniApi::class.java),
            Schedulers.from(ContextCompat.getMainExecutor(app.getContext())), app.developmentManager,
            app.sessionManager, loggedIn.surveyRepository, address, app.getCrashlytics(),
        )
    }

    override fun getHoudiniManager(): HoudiniManager = houdini

    /** Opens the course's live-updates socket when the course opens and closes it when the course closes. */
    private val houdiniConnection = startableWhile({ houdini.start(session.courseId) }, { houdini.stop() })

    /** Counts the time the student spends in this course. */
    private val timeTracker by lazy { CourseTimeTracker() }

    override fun getCourseTimeTracker(): CourseTimeTracker = timeTracker

    /** The course's Firebase sign-in: the session's one (signed in to this course while it is open); signed in, Firestore serves the item statuses. */
    private val firebaseManager get() = loggedIn.firebaseManager

    /** The item statuses as Firestore gives them, resolved by the server's clock. */
    private val misStatuses by lazy { MutableStateFlow<Map<String, CourseDetails>>(emptyMap()) }

    /** The due date of each item not yet due, from the item statuses. */
    private val dueDates by lazy { MutableStateFlow<Map<String, ZonedDateTime>>(emptyMap()) }

    /** The open activity (attendance) item, from the item statuses. */
    private val activeAttendanceId by lazy { MutableStateFlow<String?>(null) }

    /** The items being presented or paused, from the item statuses. */
    private val presentedStatuses by lazy { MutableStateFlow<Map<String, ModuleItemStatus>>(emptyMap()) }

    /** The module item statuses (MIS) of the course, heard from Firestore while the course is open. */
    private val statusStore by lazy {
        val clock = loggedIn.secureStorage
        val manager = ModuleItemStatusManager(
            app.sessionManager, loggedIn.surveyRepository, firebaseManager, misStatuses, clock, ModuleItemStatusResolver(clock),
            Executors.newSingleThreadScheduledExecutor(), dueDates, presentedStatuses, activeAttendanceId, loggedIn.metricReporter,
            OfflineCacheManager(app.getContext(), app.featureFlags, app.connectionStateMonitor),
        )
        ModuleItemStatusStore(loggedIn.surveyRepository, getCourseTreeProvider(), NoOpStarter(), manager, courseScope, misStatuses)
    }

    override fun getModuleItemStatusStore(): ModuleItemStatusStore = statusStore

    /** Signs in to the course's Firebase project and hears its item statuses while the course is open. */
    private val moduleItemStatuses = startableWhile(
        open = {
            firebaseManager.setCourseId(session.courseId)
            statusStore.start()
        },
        close = {
            statusStore.stop()
            firebaseManager.setCourseId(null)
            // The session's manager stops hearing the Firebase app until a course or download sets it again.
            firebaseManager.reset()
        },
    )

    /** Opens the course's items as the class and assigned screens ask. */
    private val itemClickHandler by lazy { ModuleItemClickHandler(loggedIn.surveyRepository) }

    override fun getModuleItemClickHandler(): ModuleItemClickHandler = itemClickHandler

    /** The status service tells of the course's newly presented items and open tests while the student is elsewhere. */
    override fun injectStatusService(statusService: StatusService) {
        statusService.filteredContentStateManager = FilteredContentStateManager(getContentStateManager())
        statusService.notificationManager = NotificationManagerService(app.getContext())
        statusService.appContext = app.getContext()
        statusService.appLifecycleTracker = app.appLifecycleTracker
        statusService.singleThreadScheduledEx = Executors.newSingleThreadScheduledExecutor()
        statusService.launcher = app.statusServiceLauncher
    }

    /** Starts the status service through its worker when the course opens; closing the course stops it and the check service. */
    private val statusNotifications = startableWhile(
        open = {
            WorkManager.getInstance(app.getContext()).enqueueUniqueWork(
                "StatusService", ExistingWorkPolicy.KEEP, OneTimeWorkRequest.Builder(StatusServiceLauncherWorker::class.java).build(),
            )
        },
        close = {
            app.statusServiceLauncher.stop(app.getContext())
            app.secureAttendanceServiceLauncher.stop(app.getContext())
        },
    )
    // endregion

    // region slides
    /** The presentation being presented now, or the one last deactivated. */
    private val activePresentation by lazy { MutableStateFlow(ActivePresentationChange(ActivationType.Deactivated, "")) }

    /** The presentations' slides, animation frames, annotations and files, from the app's server. */
    private val slidesApi by lazy {
        val gson = GsonBuilder()
            .registerTypeAdapter(SearchResult.LIST_TYPE, SearchResult.ListDeserializer())
            .registerTypeAdapter(AnimationSlide::class.java, AnimationSlidesDeserializer())
            .registerTypeAdapter(CourseFile::class.java, CourseFileDeserializer(PresentationMapper())).create()
        Retrofit.Builder().baseUrl(app.developmentManager.getServerAddress().getBaseUrl())
            .client(signedClient)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).addConverterFactory(GsonConverterFactory.create(gson))
            .build()
    }

    private val mainScheduler by lazy { Schedulers.from(ContextCompat.getMainExecutor(app.getContext())) }

    private val presentationTree by lazy {
        val keySlides = SearchRepository(slidesApi.create(SearchApi::class.java), Schedulers.io())
        PresentationTreeManager(
            houdini, keySlides, FetchPresentation(keySlides, loggedIn.surveyRepository), app.getCrashlytics(), mainScheduler,
            loggedIn.surveyRepository, presentationMap, app.featureFlags, Dispatchers.IO, Dispatchers.Main,
        )
    }

    /** The presentations loaded so far, by id: the slides' tree keeps them, a link to a slide waits for its presentation. */
    private val presentationMap by lazy { MutableStateFlow<Map<String, CourseTreeNode>>(emptyMap()) }

    /** Follows the item statuses and the course tree to the presentation being presented. */
    private val activePresentations by lazy {
        ActivePresentationTracker(
            statusStore, courseTree, presentationTree, SignInStateSubject(), EventBuffer(mainScheduler), EventBuffer(mainScheduler),
            activePresentation,
        )
    }

    /** Hears presentation order changes and the presented presentation while the course is open. */
    private val presentations = startableWhile(
        open = {
            presentationTree.start()
            activePresentations.getCurrentActivation()
        },
        close = { presentationTree.stop() },
    )

    private val presentationIndex by lazy {
        val files = CourseFilesManagerImpl(
            CourseFileRepository(slidesApi.create(FileService::class.java)), app.featureFlags, pageApi.create(ContentService::class.java),
            contentIdStates, courseScope, Dispatchers.IO, app.metricManager,
        )
        PresentationIndexManager(
            loggedIn.surveyRepository, files, houdini, app.connectionStateMonitor, activePresentations, app.featureFlags,
            presentationTree, IoDispatcher.of(Dispatchers.Main), app.getCrashlytics(), courseScope,
        )
    }

    private val animationSlides by lazy {
        AnimationSlidesManager(PresentationRepository(slidesApi.create(PresentationSlidesApi::class.java), Schedulers.io()), loggedIn.surveyRepository, mainScheduler)
    }

    private val annotations by lazy {
        AnnotationManager(
            AnnotationFetcher(slidesApi.create(AnnotationsApi::class.java), Schedulers.io()), loggedIn.surveyRepository, houdini,
            app.featureFlags, contentIdMap, IoDispatcher.of(Dispatchers.Main), mainScheduler,
        )
    }

    /** A slides screen that follows the class's presentation. */
    override fun create(view: PresentationView): SlidesComponent = object : SlidesComponent {
        override fun inject(fragment: SlidesFragment) {
            val threadClicks = MutableSharedFlow<Any>()
            val threads = slideThreadDialog
            fillSlidesScreen(
                fragment,
                SlideViewPresenter(
                    view, presentationIndex, presentationTree, animationSlides, annotations, statusStore, app.metricManager,
                    activePresentations, app.featureFlags, FeatureSet(classThreads(threadClicks, threads)), IoDispatcher.of(Dispatchers.Main),
                ),
                threadClicks, threads,
            )
        }
    }

    /** The class threads of the slide the student views: its threads button opens their page in the slides screen's dialog. */
    private fun classThreads(clicks: MutableSharedFlow<Any>, dialog: Requester<ShowThreadRequest, Any>) = ClassThreadsLauncher(
        ResourceProvider(app.getContext()), UserRepository(userSessionStore { app.sessionManager.getActiveSession()?.user }),
        loggedIn.userProvider, app.developmentManager.getServerAddress(), loggedIn.surveyRepository,
        activePresentation.map { if (it.type == ActivationType.Activated) it.id else null }, presentationTree,
        presentationIndex.getKeySlideIndex(), contentIdMap, clicks, dialog, ClassThreadMetrics(app.metricManager),
    )

    /** The class slides screen's thread dialog: its threads button and a link to a slide's thread both ask it. */
    private val slideThreadDialog by lazy { Requester<ShowThreadRequest, Any>() }
    private val slideThreadEvents by lazy { MutableSharedFlow<SlideThreadEvent?>(replay = 1) }

    /**
     * A link's thread on a slide (the slide link state the course screen's link handler sets) as the coordinator's event,
     * once the class slides show a slide (the coordinator titles the thread with it; a link that opens the course comes first);
     * a newer link replaces one still waiting.
     */
    private val slideThreadLinks = object : SuspendingStartable {
        override suspend fun start() = app.deepLinkRepository.slideDeepLinkState.filterNotNull().collectLatest {
            presentationIndex.getKeySlideIndex().first { index -> index >= 0 }
            slideThreadEvents.emit(SlideThreadEvent(it.itemId, it.itemParentId, it.threadId))
        }
    }

    /**
     * Opens a linked slide thread in the class slides screen's dialog, for the slide the student views; built at the
     * first such link, so a course without one builds no slides' index.
     */
    private val slideThreadCoordinator = object : SuspendingStartable {
        override suspend fun start() {
            app.deepLinkRepository.slideDeepLinkState.first { it != null }
            linkedSlideThreads().start()
        }
    }

    @OptIn(kotlinx.coroutines.ExperimentalForInheritanceCoroutinesApi::class)
    private fun linkedSlideThreads() =
        ClassThreadSlideCoordinator(
            ResourceProvider(app.getContext()), UserRepository(userSessionStore { app.sessionManager.getActiveSession()?.user }),
            loggedIn.userProvider, app.developmentManager.getServerAddress(), loggedIn.surveyRepository,
            activePresentation.map { if (it.type == ActivationType.Activated) it.id else null }, presentationIndex.getKeySlideIndex(),
            presentationTree, contentIdMapValue,
            slideThreadEvents, app.deepLinkRepository, slideThreadDialog, app.getCrashlytics(), ClassThreadMetrics(app.metricManager),
        )

    /** A slides screen that shows an assigned presentation: its own chosen slide, and the items presented meanwhile. */
    override fun create(view: PresentationView, presentationId: String): AssignedSlidesComponent = object : AssignedSlidesComponent {
        override fun inject(fragment: SlidesFragment) = fillSlidesScreen(
            fragment,
            AssignedSlideViewPresenter(
                view, presentationTree, SettableValue(-2), animationSlides, annotations, statusStore, app.metricManager,
                provideHomeworkStatusTracker(), FeatureSet(), app.featureFlags, IoDispatcher.of(Dispatchers.Main),
            ),
        )
    }

    private fun fillSlidesScreen(
        fragment: SlidesFragment,
        presenter: SlidePresenterContract,
        threadClicks: MutableSharedFlow<Any> = MutableSharedFlow(),
        threads: Requester<ShowThreadRequest, Any> = Requester(),
    ) {
        val context = app.getContext()
        fragment.presenter = presenter
        fragment.navPanelClock = NavPanelClock()
        fragment.resourceProvider = ResourceProvider(context)
        fragment.accessibilityHelper = AccessibilityChecker(context, context.getSystemService(AccessibilityManager::class.java))
        fragment.onThreadsClicked = threadClicks
        fragment.showThreadRequestAnyRequester = threads
        fragment.slideScreenVisibilityState = MutableStateFlow(false)
        fragment.webViewClient = AppWebViewClient()
        fragment.webViewUserAgentUpdater = WebViewConfigurer(context.packageName)
        fragment.apiCredentialsJsInterface = AuthInterface { app.sessionManager.getActiveSession()?.getConfig()?.jwt?.accessToken()?.token }
    }

    /** The items that become presented (or an exam that opens) while the course is open, once each. */
    private val homeworkStatuses by lazy {
        HomeworkStatusTracker(statusStore, courseTree, PublishSubject.create(), answeredItems, Schedulers.computation(), mainScheduler)
    }

    override fun provideHomeworkStatusTracker(): HomeworkStatusTracker = homeworkStatuses
    // endregion

    // region assigned screen
    /** The assigned screen's host, one a screen: fills the screen's fields and runs its features while it shows. */
    override fun getAttendanceProvider() = object : AssignedFragmentNotificationHost.Factory {
        override fun create(view: ViewCallbacks, initialState: AssignedFragmentState?, activity: Activity): AssignedFragmentNotificationHost =
            AssignedScreenHost(view, initialState, activity)
    }

    override fun getAssignedFactory(): AssignedFragmentNotificationHost.Factory = getAttendanceProvider()

    private inner class AssignedScreenHost(
        private val view: ViewCallbacks,
        initialState: AssignedFragmentState?,
        private val activity: Activity,
    ) : AssignedFragmentNotificationHost {
        private val resources = ResourceProvider(activity)
        private val filter = MutableStateFlow(AssignedScreenFilters.values()[initialState?.index ?: 0])
        private val searchQuery = MutableStateFlow(initialState?.name ?: "")
        private val permissionResults = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)
        private val permissionRequests = MutableSharedFlow<Any?>(extraBufferCapacity = 1)
        private val showPrompt = MutableSharedFlow<Any?>(extraBufferCapacity = 1)
        private val pushLogin = app.pushLoginTriggers
        private val promptDialog = Requester<Boolean, AssignedFragmentNotificationFeature.NotificationPermissionResult>()
        private val askAgain = AskAgainStore(SharedPreferencesStore(activity.getSharedPreferences("notification_permission", Context.MODE_PRIVATE)), Clock2.DEFAULT)
        private val notificationFeature = AssignedFragmentNotificationFeature(
            NotificationPermissionHelper(activity, BuildWrapper()), app.featureFlags,
            activity.getSystemService(NotificationManager::class.java), askAgain, app.metricManager,
            showPrompt, permissionRequests, permissionResults, promptDialog, pushLogin,
        )
        private val notificationMenuClicks = MutableSharedFlow<NotificationPermissionType>(extraBufferCapacity = 1)
        /** The list's pull to refresh, which RefreshController answers. */
        private val pullToRefresh = MutableSharedFlow<Any>(extraBufferCapacity = 1)

        override fun attach(fragment: AssignedFragmentV2) {
            AssignedFragmentInjector.setResourceProvider(fragment, resources)
            AssignedFragmentInjector.setItemSource(fragment, DueDateStringProvider(activity))
            AssignedFragmentInjector.setSearchQuery(fragment, searchQuery)
            AssignedFragmentInjector.setFilterSink(fragment, filter)
            AssignedFragmentInjector.setCourseProvider(fragment, app.developmentManager)
            AssignedFragmentInjector.setMetrics(fragment, app.metricManager)
            AssignedFragmentInjector.setItemCallback(fragment, loggedIn.metricReporter)
            AssignedFragmentInjector.setStatusFlow(fragment, getCourseTreeProvider())
            AssignedFragmentInjector.setNotificationSink(fragment, notificationMenuClicks)
            AssignedFragmentInjector.setSearchSink(fragment, itemClicks)
            AssignedFragmentInjector.setSearchQuerySink(fragment, folderClicks)
            AssignedFragmentInjector.setRefreshSink(fragment, pullToRefresh)
            AssignedFragmentInjector.setReloadSink(fragment, MutableSharedFlow(extraBufferCapacity = 1))
            AssignedFragmentInjector.setBottomBarFlag(fragment, flowOf(app.featureFlags.isEnabled(FeatureFlags.enableAirship)))
            AssignedFragmentInjector.setSubscribeScheduler(fragment, Schedulers.io())
            AssignedFragmentInjector.setObserveScheduler(fragment, Schedulers.from(ContextCompat.getMainExecutor(activity)))
            AssignedFragmentInjector.setLifecycleBinder(fragment, FeatureSet(
                notificationFeature,
                NotificationMenuFeature(app.metricManager, askAgain, Clock(), notificationMenuClicks, promptDialog, MetricEventReporter(app.metricManager)),
                AssignedScreenListPresenter(view, resources, filter, assignedItems()),
                RefreshController(app.metricManager, courseContentStates, statusStore, view, pullToRefresh, airship),
                // the Unanswered tab's count; a state flow hands each start of the screen one recount
                UnansweredBadgeUpdater(courseContentStates, AnswerTreeFilter(statusStore, answeredItems, dueDates), view, MutableStateFlow<Any>(Unit), Dispatchers.IO),
                CourseHeaderPresenter(TextbookFetcher(CourseFetcher.createRetrofit(app.developmentManager.getServerAddress(), loggedIn.signedClient).create(ContentApi::class.java)),
                    loggedIn.surveyRepository, view, resources, tabState, shownNode),
                itemOpener,
            ))
            AssignedFragmentInjector.setAuthProvider(fragment, AuthProvider { closeFolder() })
            AssignedFragmentInjector.setModuleItemManager(fragment, answersManager)
            AssignedFragmentInjector.setActionHandler(fragment, paidContentManager)
            AssignedFragmentInjector.setObservable(fragment, UnitObservable(Observable.interval(1, TimeUnit.MINUTES).map { Unit }))
            AssignedFragmentInjector.setRouter(fragment, loggedIn.secureStorage)
        }

        /** The folders the student opened, the innermost last; the list shows the innermost (or the course's top). */
        private val openFolders = MutableStateFlow<List<String>>(emptyList())
        private val itemClicks = MutableSharedFlow<String>(extraBufferCapacity = 1)
        private val folderClicks = MutableSharedFlow<String>(extraBufferCapacity = 1)

        /** The items that the list was built from, by id: a click opens one of them. */
        @Volatile private var listed: Map<String, FullModuleItem> = emptyMap()

        /** What the selected tab keeps, and the node the list shows (the open folder or the kept tree's root): the header reads them. */
        private val tabState = MutableStateFlow<ModuleItemState?>(null)
        private val shownNode = MutableStateFlow<CourseTreeNode?>(null)

        /**
         * The items that the selected tab keeps (by status, and answered or not) in the open folder,
         * once the content state is there.
         */
        private fun assignedItems() = combine(courseContentStates.stateFlow().filterNotNull(), filter, openFolders) { state, tab, folders ->
            val items = LinkedHashMap<String, FullModuleItem>()
            val root = AnswerTreeFilter(statusStore, answeredItems, dueDates)
                .filterTree(state.tree.rootNode, tab.moduleItemStatuses, tab.answerFilterType, items)
            listed = items
            val shown = folders.lastOrNull()?.let { id -> root?.let { findNode(it, id) } } ?: root
            tabState.value = ModuleItemState(items, root)
            shownNode.value = shown
            buildListItems(getCourseTreeProvider(), app.getCrashlytics(), shown, items)
        }

        private fun findNode(node: CourseTreeNode, id: String): CourseTreeNode? =
            if (node.item.itemId == id) node else node.children.firstNotNullOfOrNull { findNode(it, id) }

        /** The back press leaves the open folder; at the course's top it is not used here. */
        private fun closeFolder(): Boolean {
            val folders = openFolders.value
            if (folders.isEmpty()) return false
            openFolders.value = folders.dropLast(1)
            return true
        }

        /** Opens what the student taps, by its type (ModuleItemClickHandler): a folder in the list, the rest on the screen. */
        private val opener = object : ModuleItemClickHandler.Listener {
            override fun onItemSelected(id: String) {
                val item = listed[id] ?: return
                if (item.type == ContentItemType.FOLDER || item.type == ContentItemType.PRESENTATION) openFolders.value = openFolders.value + id
                else view.openItem(ModuleItemClickHandler.toMetaItem(item))
            }

            override fun onMetaItemSelected(metaItem: MetaItem) = view.openItem(metaItem)

            override fun onOpenCourseItem(courseId: String, itemTitle: String, itemId: String, courseName: String) =
                view.openSecureTest(courseId, courseName, itemId, itemTitle)

            override fun onPreviewItem(courseId: String, itemTitle: String, itemId: String) = view.openHandBackTest(courseId, itemTitle, itemId)

            override fun onSlideSelected(metaItem: MetaItem, selectedSlideNumber: Int) = view.openSlides(metaItem, selectedSlideNumber)
        }

        private val itemOpener = object : SuspendingStartable {
            override suspend fun start() {
                itemClickHandler.setListener(opener)
                try {
                    merge(itemClicks, folderClicks).collect { id -> itemClickHandler.handleItemClick(id, listed) }
                } finally {
                    itemClickHandler.setListener(null)
                }
            }
        }

        override fun notificationFeature() = notificationFeature

        override fun permissionResults(): MutableSharedFlow<Boolean> = permissionResults

        override fun permissionRequests(): Flow<Any?> = permissionRequests

        override val permissionLauncher: AssignedNotificationFeatures.PresenterFactory =
            NotificationPermissionFeatures.Factory(activity, app.featureFlags, app.metricManager)
    }
    // endregion

    // region course screen
    /** The LMS (LTI) state of the course, shown on the course screen. */
    private val ltiStatusHolder by lazy { LtiStatusHolder() }

    /** The course screen's tabs, in the order shown, one a line. */
    private fun courseTabs(): List<CourseTab> = listOfNotNull(
        CourseTab(CourseScreen.ASSIGNED) { AssignedFragmentV2.newInstance() },
        CourseTab(CourseScreen.CLASSROOM) { ClassFragment.newInstance() },
        // the refreshed gradebook while its user feature is on (android-enable-gradebook-refresh, off by default), else the legacy one
        CourseTab(CourseScreen.GRADEBOOK) {
            if (app.featureFlags.isEnabled(UserFeature.ENABLE_NEW_GRADEBOOK)) GradebookComposeFragment.newInstance()
            else StudentGradebookContainerFragment.newInstance()
        },
        // practice shows while its entry point is on (android-ace-practice-entry-point, off by default)
        CourseTab(CourseScreen.ACE_PRACTICE) { AcePracticeComposeFragment.newInstance() }
            .takeIf { app.featureFlags.isEnabled(FeatureFlags.acePracticeEntryPoint) },
    )

    override fun courseActivityProvider() = object : StudentCourseComponent.Factory {
        override fun create(view: DeepLinkView, host: Activity, forceUpdateModule: ForceUpdateModule): StudentCourseComponent =
            StudentCourseScreen(view, host, forceUpdateModule)
    }

    @OptIn(kotlinx.coroutines.ExperimentalForInheritanceCoroutinesApi::class)
    private inner class StudentCourseScreen(
        private val view: DeepLinkView,
        private val host: Activity,
        private val forceUpdateModule: ForceUpdateModule,
    ) : StudentCourseComponent {
        override fun inject(activity: StudentCourseActivity) {
            activity.courseSessionController = loggedIn.surveyRepository
            activity.tabs = courseTabs()
            activity.presentedCount = presentedItems.map { it.size }
            activity.practiceNews = practiceTabBadge
            activity.features = FeatureGroup(
                linkItemsSync,
                FeatureConverter().asFeature(DeepLinkCoursePresenter(
                    view, ResourceProvider(host), app.deepLinkRepository, linkItems,
                    contentIdMapValue, presentationTree,
                    object : unnamed.MutableValue<Map<String, CourseTreeNode>>, MutableStateFlow<Map<String, CourseTreeNode>> by presentationMap {},
                    ItemStatusResolver(), loggedIn.metricReporter,
                )),
                DeepLinkHandler(view, app.deepLinkRepository, loggedIn.metricReporter),
            )
        }

        /** The course's items that a link may name: those presented now (looked up first), and those the assigned screen lists under All. */
        private val linkItems = unnamed.MutableValue<ModuleItemIndex>(ModuleItemIndex(emptyMap(), emptyMap()))

        private val linkItemsSync = object : SuspendingStartable {
            override suspend fun start() = courseContentStates.stateFlow().filterNotNull().collect { state ->
                linkItems.value = ModuleItemIndex(linkTargets()?.items.orEmpty(), FilteredContentStateManager(courseContentStates).filter(state).presentedModuleItems)
            }
        }

        override fun getCourseData(): LtiStatusHolder = ltiStatusHolder

        override fun getConnectionState() = app.getConnectionStateMonitor()

        override fun getBannerState() = app.getConnectionBannerState()
    }
    // endregion

    // region course
    private val startTimes by lazy { MutableStateFlow<Map<String, ZonedDateTime>>(emptyMap()) }

    override fun getStartTimesProvider(): MutableStateFlow<Map<String, ZonedDateTime>> = startTimes

    /** Lifetime-access courses are sold as a whole; every other course is a normal one. */
    private val courseType by lazy {
        MutableStateFlow(
            if (session.course.baseDetails.isLifetimeAccess) CourseType.LIFETIME_ACCESS else CourseType.NORMAL
        ).asStateFlow()
    }

    override fun courseTypeProvider(): StateFlow<CourseType> = courseType

    private val screenResult by lazy { MutableStateFlow(ScreenResult(null, "")) }

    override fun getScreenResultProvider(): MutableStateFlow<ScreenResult> = screenResult
    // endregion

    // region content search
    /** The search screen's state and events: they outlive its view model, so a return to the screen finds them as they were. */
    private val searchState by lazy { MutableStateFlow(SearchUiState()) }
    private val searchNavigation by lazy { MutableSharedFlow<String>(extraBufferCapacity = 1) }
    private val searchBack by lazy { MutableSharedFlow<Any>(extraBufferCapacity = 1) }

    /** The course's content search on the app's server (its hits' content types by their server names). */
    private val searchApi by lazy {
        val gson = GsonBuilder().registerTypeAdapter(ContentServiceType::class.java, ContentServiceTypeAdapter()).create()
        Retrofit.Builder().baseUrl(app.developmentManager.getServerAddress().getBaseUrl())
            .client(signedClient)
            .addConverterFactory(GsonConverterFactory.create(gson)).build().create(CourseApi::class.java)
    }

    /** The search screen's view model's parts: a hit's item is found in the course's tree by its content id. */
    override fun searchDependencies() = SearchDependencies(
        CourseRepository(searchApi, loggedIn.surveyRepository, Dispatchers.IO),
        ContentSearchUtil { contentId -> courseTree.value?.findItem(contentIdMap.value.resolve(contentId)) },
        screenResult, searchState, app.metricManager, Dispatchers.Main, searchNavigation, searchBack,
    )
    // endregion

    // region discussions
    override fun provideDiscussionCreator(module: DiscussionFactory): DiscussionCreator = notWired("provideDiscussionCreator")

    /** The discussion screen's fields: its view models over the course's discussion data source. */
    override fun provideDiscussionViewListener(module: DiscussionViewModule): DiscussionViewListener = DiscussionViewInjector(
        module, discussions, app.sessionManager, ResourceProvider(app.getContext()), app.getCrashlytics(), app.metricManager,
        FlowContentViewFactory(app.questionContentRenderer),
    )

    /** The discussion endpoints of the app's server, signed with the session's token. */
    private val discussionApi by lazy {
        val module = DiscussionDeserializerModule()
        val pages = module.providePaginationMetaDataDeserializer()
        val response = module.provideResponseDeserializer()
        val comments = module.provideCommentDeserializer()
        val gson = module.provideGson(
            response, module.provideResponsesDeserializer(pages, response), module.provideExtrasDeserializer(), comments,
            module.provideCommentsDeserializer(pages, comments), DiscussionDeserializer(app.sessionManager),
        )
        module.createDiscussionApi(
            module.provideRetrofit(app.developmentManager.getServerAddress(), module.addConverterFactory(signedRetrofit(), module.provideConverterFactory(gson))),
        )
    }

    /** The session's calls to the app's server: signed with the session's token; a 4xx fails a call with ClientException. */
    private val signedClient by lazy { loggedIn.signedClient.newBuilder().addInterceptor(ClientException.Interceptor()).build() }

    /** A Retrofit of [signedClient] whose calls run on the IO threads; each API adds its converter and server. */
    private fun signedRetrofit(): Retrofit.Builder =
        Retrofit.Builder().client(signedClient).addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))

    /** One discussion at a time (the open screen's), kept current by the course's live updates. */
    private val discussions by lazy {
        DiscussionRepositoryImpl(
            discussionApi, DelegatingScheduler(MainScheduler.mainThread()), DelegatingScheduler(Schedulers.io()), houdini, app.sessionManager, answeredItems, app.metricManager,
        )
    }

    override fun getDiscussionDataSource(): DiscussionDataSource = discussions

    /** The comments screen of a response: the discussion's data source (its votes and deletions) and the response's comments. */
    override fun provideDiscussionResponseProvider(module: DiscussionResponseFactory): DiscussionResponseProvider = DiscussionResponseInjector(
        module, discussionResponses, DiscussionCommentsRepositoryImpl(discussionApi, DelegatingScheduler(MainScheduler.mainThread()), DelegatingScheduler(Schedulers.io())),
        app.sessionManager, FlowContentViewFactory(app.questionContentRenderer), ResourceProvider(app.getContext()), app.metricManager,
    )

    /** The course's discussion data source as the comments screen reads it: with its vote state and the last deleted response. */
    private val discussionResponses by lazy {
        object : ResponseRepository, DiscussionDataSource by discussions {
            override val voteState = discussions.getDiscussionsState()
            override val deletedResponseId = discussions.getErrorMessage()
        }
    }

    override fun provideCommentFragmentCallback(module: ClientModule): CommentFragmentCallback =
        notWired("provideCommentFragmentCallback")
    // endregion

    // region lobby (course tree and content)
    /**
     * The course's tree, null until it is loaded. One holder serves the callers that read it as
     * nullable and those that read it as set (they test the value before use).
     */
    private val courseTree by lazy { MutableStateFlow<CourseTree?>(null) }

    @Suppress("UNCHECKED_CAST")
    override fun getCourseTreeProvider(): MutableStateFlow<CourseTree> = courseTree as MutableStateFlow<CourseTree>

    /** The course's content state follows its tree, item statuses and answers while the course is open. */
    private val contentStates = startableWhile({ courseContentStates.activate() }, { courseContentStates.reset() })

    /** The course's tree as Firestore keeps it (or as a download cached it), heard while the course is open. */
    private val courseTreeSync = object : SuspendingStartable {
        override suspend fun start() {
            val manager = FirestoreTreeManager(
                firebaseManager, loggedIn.surveyRepository, FirestoreContentConverter, loggedIn.metricReporter,
                TreeBuilder(ParentToChildMapper(), NodeTreeBuilder()), courseTree, treeStates,
                OfflineCacheManager(app.getContext(), app.featureFlags, app.connectionStateMonitor),
            )
            manager.observeSignedInState()
            try {
                awaitCancellation()
            } finally {
                manager.dispose()
            }
        }
    }

    /** Content ids to tree item ids; empty until the tree's map is loaded. */
    private val contentIdMap by lazy { MutableStateFlow(ContentIdMap()) }

    /** Whether the course's tree is loading, loaded or failed, as its live data tells. */
    private val treeStates = MutableStateFlow<ContentIdState<CourseTree>>(ContentIdState.Loading)

    /** Whether the tree's content-id map is loaded (then [contentIdMap] holds it) or failed. */
    private val contentIdStates = MutableStateFlow<ContentIdState<ContentIdMap>>(ContentIdState.Idle)

    /** Fetches the content-id map of each new version of the course's tree while the course is open. */
    private val contentIdSync by lazy {
        ContentIdSync(
            CourseFetcher.createRetrofit(app.developmentManager.getServerAddress(), loggedIn.signedClient).create(ContentIdMapApi::class.java),
            loggedIn.surveyRepository, courseTree, contentIdMap, contentIdStates, IdMapperHelper(),
            ServerTimeModule().createBackoffTracker(RandomSource()), IoDispatcher.of(Dispatchers.IO), loggedIn.metricReporter,
        )
    }

    override fun getContentIdMapProvider(): MutableStateFlow<ContentIdMap> = contentIdMap

    /** The course's content-id map as the first commit's MutableValue (the class tree and the link presenter take it so). */
    private val contentIdMapValue: unnamed.MutableValue<ContentIdMap> by lazy { object : unnamed.MutableValue<ContentIdMap>, MutableStateFlow<ContentIdMap> by contentIdMap {} }

    /** The course's content-id map under the name its highlight and learning-tool readers take: it follows [contentIdMap] as that fills. */
    private val contentIds by lazy { MutableStateFlow(ContentId()).also { ids -> courseScope.launch { contentIdMap.collect { ids.value = it } } } }

    override fun getContentStateManager(): ContentStateManager = courseContentStates

    /** The course's content states (page blocks and their items' states) over its tree and item statuses. */
    private val courseContentStates by lazy {
        // one thread, so that observers hear the states one at a time and in order
        ContentStateManager(courseTree, getModuleItemStatusStore(), answeredItems, loggedIn.surveyRepository, contentIdMap,
            Schedulers.single(), IoDispatcher.of(Dispatchers.IO), dueDates, answeredItemsRepository)
    }

    /** The items the student answered before this run (on another device too), as the server keeps them. */
    private val answeredItemsRepository by lazy {
        val gson = GsonBuilder().registerTypeAdapter(ContentServiceAnsweredItems::class.java, ContentServiceAnsweredItemsDeserializer()).create()
        val api = signedRetrofit().baseUrl(app.developmentManager.getServerAddress().getBaseUrl())
            .addConverterFactory(GsonConverterFactory.create(gson)).build().create(AnsweredItemsApi::class.java)
        ResourceRepository(api, Schedulers.io())
    }

    /** Which of the course's content the student's purchases open; follows them while the course is open. */
    private val paidContentManager by lazy {
        PaidContentManager(CourseFetcher.createRetrofit(app.developmentManager.getServerAddress(), loggedIn.signedClient).create(ContentApi::class.java))
            .also { it.start() }
    }

    /** Fills the content screen's fields from the open course before it opens an item. */
    override fun getContentNavigatorProvider() = ContentNavigator.Provider {
        ContentNavigator { activity ->
            activity.metaItemMaker = MetaItemMaker(getModuleItemStatusStore(), courseTree)
            activity.courseSessionManager = loggedIn.surveyRepository
            activity.paidContentManager = paidContentManager
            activity.metricReporter = loggedIn.metricReporter
            activity.treeFlow = getCourseTreeProvider()
        }
    }


    /**
     * The course's properties (the gradebook reads whether open grades show): the session's one
     * tracker, which the lobby filled as it opened the course.
     */
    private val coursePropertiesManager: CoursePropertiesManager get() = loggedIn.coursePropertiesManager

    /** While the course is open, the live updates' active-modules event refetches the course's properties. */
    private val livePropertiesUpdates = startableWhile(
        open = { coursePropertiesManager.reset(); coursePropertiesManager.register(houdini) },
        close = { coursePropertiesManager.dispose(); coursePropertiesManager.unregister(houdini) },
    )

    /** One gradebook graph per gradebook screen, over the app's server. */
    override fun getGradebookRepositoryProvider(): GradebookRepository.Factory = GradebookGraph.Factory {
        GradebookGraph(
            app.getContext(), session.course, app.developmentManager.getServerAddress() ?: ServerAddresses.US, loggedIn.signedClient,
            app.sessionManager, loggedIn.surveyRepository, coursePropertiesManager, app.metricManager,
            app.questionContentRenderer,
        )
    }

    /** The course's files, fetched from the app's server and kept while the course is open. */
    private val courseFiles by lazy {
        CourseFilesManagerImpl(
            CourseFileRepository(slidesApi.create(FileService::class.java)), app.featureFlags, pageApi.create(ContentService::class.java),
            MutableStateFlow(ContentIdState.Success(contentIdMap.value)), courseScope, Dispatchers.IO, app.metricManager,
        )
    }

    override fun getCourseFileRepository(): CourseFilesManagerImpl = courseFiles

    /** The file screen: the course's files, the session (for a relative file address), the schedulers and metrics. */
    override fun injectStudentFileFragment(studentFileFragment: StudentFileFragmentV2) {
        studentFileFragment.crashlytics = app.getCrashlytics()
        studentFileFragment.courseFilesManager = courseFiles
        studentFileFragment.userSessionManager = app.sessionManager
        studentFileFragment.uiScheduler = mainScheduler
        studentFileFragment.ioScheduler = Schedulers.io()
        studentFileFragment.metricManager = app.metricManager
    }

    override fun getReviewComponentProvider() = ReviewComponent.Factory {
        object : ReviewComponent {
            override fun moduleItemStatusStore() = getModuleItemStatusStore()
            override fun courseTree() = courseTree
        }
    }

//staged:     override fun getProgressComponentProvider(): ProgressComponent.Factory = notWired("getProgressComponentProvider")
    // endregion

    // region questions
    /**
     * The question server's calls: questions in the server's format, read through the shim into the
     * question models, and the student's answers (signed: the server keeps them per student) with their
     * graded responses and feedback.
     */
    private val questionRetrofit by lazy {
        val answerDetails = mapOf<QuestionType, JsonDeserializer<out AnswerDetails<*>>>(
            QuestionType.MULTIPLE_CHOICE to MultipleChoiceAnswerDetailsDeserializer(),
            QuestionType.WORD to WordAnswerDetailsDeserializer(),
            QuestionType.NUMERIC to NumericAnswerDetailsDeserializer(),
            QuestionType.SORTING to SortingAnswerDetailsDeserializer(),
            QuestionType.MATCHING to MatchingAnswerDetailsDeserializer(),
            QuestionType.CLICK_ON_TARGET to ClickOnTargetAnswerDetailsDeserializer(),
            QuestionType.FILL_IN_THE_BLANKS to FillInTheBlanksAnswerDetailsDeserializer(FillInTheBlanksBlankDeserializer()),
            QuestionType.LONG_ANSWER to LongAnswerDetailsDeserializer(),
            QuestionType.UNKNOWN to UnknownAnswerDetailsDeserializer(),
        )
        val questions = QuestionDeserializer(
            QuestionDetailsDeserializer(QuestionImageDeserializer()), AnswerOptionsDeserializer(), AnswerDetailsDeserializer(answerDetails),
        )
        val gson = GsonBuilder()
            .registerTypeHierarchyAdapter(Question::class.java, QuestionShimWrapperDeserializer(questions, QuestionPayloadMapper()))
            .registerTypeAdapter(QuestionResponse::class.java, QuestionResponseGsonAdapter(FeedbackParser()))
            .create()
        signedRetrofit().baseUrl((app.developmentManager.getServerAddress() ?: ServerAddresses.US).getBaseUrl())
            .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create(gson))
            .build()
    }

    private val questionService by lazy { questionRetrofit.create(QuestionService::class.java) }

    private val questionClock by lazy { Clock4() }

    /** The server's responses to the student's answers, by question id. */
    private val responseCache by lazy {
        MemoryQuestionRepository<ResponseRecord<*>, CacheEntry<ResponseRecord<*>>>({ it.id }, { CacheEntry(it.id, it, false, questionClock.now()) })
    }

    /** The course's questions: from the server, kept in the logged-in session's question cache. */
    private val questionLoader by lazy {
        val context = app.getContext()
        QuestionPrefetcher(
            questionRetrofit.create(LegacyQuestionFetcher::class.java),
            QuestionFetcher(loggedIn.surveyRepository, questionRetrofit.create(ContentService::class.java), DateTimeParser(), questionClock, Schedulers.io()),
            loggedIn.questionCache, responseCache,
            QuestionSubmission.Factory(false, ExpirationResolver(), questionClock), QuestionSubmission.Factory(false, ExpirationResolver(), questionClock),
            ExpirationResolver(), questionClock, courseTree, context, app.getCrashlytics(), loggedIn.surveyRepository,
            OfflineCacheManager(context, app.featureFlags, app.connectionStateMonitor),
        )
    }

    /**
     * Takes the student's answers, keeps them in the logged-in session's send queue and sends them to the
     * question server (the course session's question service and the older route reach the same call);
     * its listeners hear on the main thread.
     */
    private val answersManager by lazy {
        val tracker = QuestionAnswerTracker(loggedIn.surveyRepository, questionService, app.metricManager)
        val answers = AnswerRepository(loggedIn.surveyRepository, questionService, app.getCrashlytics())
        val fetcher = object : DataFragment {
            override fun <A : Answer> fetch(uid: String, question: Question<A, *, *, *>) = answers.fetchAnswer(question)
        }
        AnswersManager(
            DelegatingScheduler(Schedulers.single()), loggedIn.eventBus, tracker,
            AnswerSubmissionService { id, payload, attempts, queued -> tracker.submitAnswer(id, payload, attempts, queued) },
            loggedIn.surveyRepository,
            AnswerFetchManager(answers, fetcher, loggedIn.surveyRepository, MemoryAnswerCache(responseCache), questionClock),
            AnswerPayloadBuilder(), AnswerValidator(), answeredItems, DelegatingScheduler(MainScheduler.mainThread()), IoDispatcher.of(Dispatchers.IO),
            DelegatingScheduler(Schedulers.io()), app.connectionStateMonitor, app.metricManager, app.getCrashlytics(), loggedIn.questionCache,
            responseCache, Gson(),
        )
    }

    /** Sends the queued answers whenever the device connects, while the course is open. */
    private val answerSync = startableWhile({ answersManager.start() }, { answersManager.stop() })

    /** The course's question timers, heard from Firestore, each document read as the timer's state. */
    private val timerManager by lazy {
        TimerManager(loggedIn.surveyRepository, firebaseManager, TimerSnapshotParser(), TimerStateConverter(), app.getCrashlytics(), MainScheduler.mainThread())
    }

    /** What a question screen's answer presenter works with: the course's services and the screen's own flows. */
    private fun <Q : Question<A, D, Q, B>, A : Answer, B : Question.Builder<A, D, Q, B>, D : AnswerDetails<A>> answerDependencies(
        module: QuestionPresenter<Q, A, B, D>,
    ) = module.createViewModel(
        ResourceProvider(app.getContext()), answersManager, ScreenSubmissionListener(), app.sessionManager, timerManager, houdini,
        app.metricManager, Clock(), MainScheduler.mainThread(), app.featureFlags, getModuleItemStatusStore(), courseSettings,
        FeatureSet(), Dispatchers.Main, module.answerFlow, MutableStateFlow(false), MutableStateFlow(ReviewAnswerShownState.NONE),
        contentIdMap as MutableStateFlow<ContentIdMap?>, app.connectionStateMonitor,
    )

    /** Fills a question screen: its answer presenter over the course's answers, and the screen's helpers. */
    @Suppress("UNCHECKED_CAST")
    private fun <Q : Question<A, D, Q, B>, A : Answer, B : Question.Builder<A, D, Q, B>, D : AnswerDetails<A>> injectQuestionScreen(
        fragment: StudentQuestionFragmentV2<Q, A, B, D>, module: QuestionPresenter<Q, A, B, D>,
        presenter: QuestionViewCallbacks<Q, A, B, D> =
            QuestionAnswerPresenter(module.untypedQuestion as Q, module.metaItem, fragment, answerDependencies(module)),
    ) {
        val context = app.getContext()
        StudentQuestionFragmentInjector.setPresenter(fragment, presenter)
        StudentQuestionFragmentInjector.setContentRenderer(fragment, app.questionContentRenderer)
        StudentQuestionFragmentInjector.setTextHelper(fragment, timerManager)
        StudentQuestionFragmentInjector.setDataSource(fragment, DueDateStringProvider(context))
        StudentQuestionFragmentInjector.setNetworkState(fragment, AccessibilityChecker(context, context.getSystemService(AccessibilityManager::class.java)))
        StudentQuestionFragmentInjector.setFeatureFlags(fragment, app.featureFlags)
        StudentQuestionFragmentInjector.setTimeProvider(fragment, loggedIn.secureStorage)
        StudentQuestionFragmentInjector.setEventBus(fragment, screenResult)
        StudentQuestionFragmentInjector.setLogger(fragment, app.metricReporter)
    }

    /** The question sheet of a page on a phone: the item's screen by the module dialogs' factory, its header's status and due date. */
    override fun injectQuestionSheetController(view: QuestionSheetController) {
        view.moduleItemFragmentFactory = moduleItemFragmentFactory
        view.connectionStateMonitor = app.connectionStateMonitor
        view.syncedClock = loggedIn.secureStorage
        view.contentStateManager = getContentStateManager()
    }

    /** The answer sections render their rich text with the app's question renderer. */
    override fun injectLongQuestionAnswerSection(view: LongQuestionAnswerSectionView) {
        LongQuestionAnswerSectionViewInjector.setRenderer(view, app.questionContentRenderer)
        LongQuestionAnswerSectionViewInjector.setTextRenderer(view, app.questionContentRenderer)
        LongQuestionAnswerSectionViewInjector.setSecondaryRenderer(view, app.metricManager)
    }

    /** The matching sheet is filled by the app component, as the question screens' other views are. */
    override fun injectMatchingSheet(fragment: MatchingSortingSeeMoreBottomSheet) = app.injectMatchingSheet(fragment)

    override fun injectWordAnswerSection(view: WordAnswerSectionViewV2) {
        WordAnswerSectionViewInjector.injectAnswerViewHelper(view, app.featureFlags)
        WordAnswerSectionViewInjector.injectAnswerViewRenderer(view, app.questionContentRenderer)
    }

    override fun injectFillInTheBlanksView(view: FillInTheBlanksAnswerSectionViewV2) = app.inject(view)

    /** The course's learning tools, read from the server's learning-tool calls and kept once fetched. */
    private val learningTools by lazy {
        val tools = LearningToolDeserializer(LearningToolBaseDetailsDeserializer(), LearningToolAnswerOptionsDeserializer(), LearningToolNativeOptionsDeserializer())
        val gson = GsonBuilder().registerTypeAdapter(QuestionRecord::class.java, tools).create()
        val retrofit = questionRetrofit.newBuilder().apply { converterFactories().clear() }.addConverterFactory(GsonConverterFactory.create(gson)).build()
        CachingFetcher(QuestionRecordRepository(retrofit.create(ConfigStore::class.java), DateTimeParser(), questionClock, Schedulers.io()))
    }

    override fun getCachingFetcher(): CachingFetcher = learningTools

    /** The question reports name the course's learning tools, as fetched, while the course is open. */
    private val learningToolReports = startableWhile({ app.eventReporter.questionSession = learningTools }, { app.eventReporter.questionSession = null })

    override fun getQuestionPrefetcher(): QuestionPrefetcher = questionLoader

    /** The question loading screen: loads its item's question through the prefetcher, then shows the question's own screen. */
    override fun provideQuestionCacheManager(module: QuestionPrefetchModule): QuestionCacheManager = object : QuestionCacheManager {
        override fun inject(fragment: QuestionLoadingFragment) {
            QuestionLoadingFragmentInjector.setLogger(fragment, app.getCrashlytics())
            QuestionLoadingFragmentInjector.setPresenter(fragment, QuestionLoadingPresenter(fragment, module.metaItem, questionLoader))
            QuestionLoadingFragmentInjector.setFragmentFactory(fragment, QuestionFragmentFactory())
        }
    }

    override fun provideLongQuestionAltComponent(module: LongQuestionAltModule) = object : LongQuestionAltComponent {
        override fun inject(fragment: StudentWordQuestionFragmentV2) = injectQuestionScreen(fragment, module)
    }

    /** The long question's screen answers through its own presenter (the edit confirmation). */
    override fun provideLongQuestionComponent(module: LongQuestionPresenter) = object : LongQuestionComponent {
        override fun inject(fragment: StudentLongQuestionFragmentV2) =
            injectQuestionScreen(fragment, module, module.createAnswerPresenter(answerDependencies(module)))
    }

    override fun provideStudentNumericCallbacks(module: StudentNumericModule) = object : StudentNumericCallbacks {
        override fun injectNumericQuestion(fragment: StudentNumericQuestionFragmentV2) = injectQuestionScreen(fragment, module)

        override fun injectHostContext(view: NumericInlineView) = notWired("provideStudentNumericCallbacks(inline)")
    }

    override fun provideSortQuestionPresenter(module: SortQuestionPresenterInjector) = object : SortQuestionPresenter {
        override fun inject(fragment: StudentSortQuestionFragmentV2) = injectQuestionScreen(fragment, module)
    }

    override fun provideClickOnTargetPresenter(module: ClickOnTargetQuestionView) = object : ClickOnTargetPresenter {
        override fun inject(fragment: StudentClickOnTargetQuestionFragmentV2) = injectQuestionScreen(fragment, module)
    }

    override fun provideStudentMultipleChoiceView(module: MultipleChoiceQuestionView): StudentQuestionInjector = object : StudentQuestionInjector {
        override fun injectQuestionModule(mcqModule: MultipleChoiceInlineView) = notWired("provideStudentMultipleChoiceView(inline)")

        override fun injectFragment(fragment: StudentMultipleChoiceQuestionFragmentV2) = injectQuestionScreen(fragment, module)
    }

    // region questions inline
    override fun multipleChoiceComponent(module: unnamed.MultipleChoiceBinder): StudentQuestionInjector = object : StudentQuestionInjector {
        override fun injectQuestionModule(mcqModule: MultipleChoiceInlineView) = injectInlineView(mcqModule, module.question, module.metaItem)
        override fun injectFragment(fragment: StudentMultipleChoiceQuestionFragmentV2) = Unit
    }

    override fun numericComponent(module: unnamed.NumericBinder): StudentNumericCallbacks = object : StudentNumericCallbacks {
        override fun injectNumericQuestion(fragment: StudentNumericQuestionFragmentV2) = Unit
        override fun injectHostContext(view: NumericInlineView) = injectInlineView(view, module.question, module.metaItem)
    }

    /** Each inline view of the other types gets its presenter for its own question type. */
    override fun <V> inlineQuestionComponent(module: unnamed.InlineQuestionBinder<V, *>) = unnamed.InlineQuestionInjector<V> { view ->
        val question = module.question
        val item = module.metaItem
        when (view) {
            is WordInlineView -> injectInlineView(view, question as WordQuestion, item)
            is FillInTheBlanksInlineView -> injectInlineView(view, question as FillInTheBlanksQuestion, item)
            is ClickOnTargetInlineView -> injectInlineView(view, question as ClickOnTargetQuestion, item)
            is LongInlineView -> injectInlineView(view, question as LongQuestion, item)
            is MatchingInlineView -> injectInlineView(view, question as MatchingQuestion, item)
            is SortingInlineView -> injectInlineView(view, question as SortingQuestion, item)
            else -> Unit
        }
    }

    /**
     * Fills an inline question view: its content renderer, and its presenter, which answers through the question
     * screen's answer presenter over the course's answers (as a question item's own screen does).
     */
    private fun <Q : Question<A, D, Q, B>, A : Answer, B : Question.Builder<A, D, Q, B>, D : AnswerDetails<A>> injectInlineView(
        view: InlineQuestionView<Q, A, B, D>, question: Q, item: com.belrelor.android.app.api.model.json.tree.MetaItem,
    ) {
        InlineQuestionScreen.setRenderer(view, RichContentRenderer(app.questionContentRenderer))
        val meta = MetaItem(item.id, item.moduleItemType.serverName, item.status.serverName, item.displayName, localDateTime = item.localDateTime)
        view.attachPresenter(InlineQuestionPresenter(view, question, meta) { module, screen ->
            QuestionAnswerPresenter(question, meta, screen, answerDependencies(module))
        })
    }
    // endregion

    /** The learning-tool screens' pages, kept across openings of the same item. */
    private val learningToolPages by lazy { WebViewCache() }

    /** Fills a learning-tool screen: its presenter over the course's learning tools and answers, and its web view's helpers. */
    override fun provideLearningToolPresenter(learningToolPresenterModule: LearningToolPresenterModule) = object : LearningToolPresenter {
        override fun inject(fragment: LearningToolFragment) {
            val module = learningToolPresenterModule
            val baseUrl = (app.developmentManager.getServerAddress() ?: ServerAddresses.US).getBaseUrl()
            LearningToolQuestionPresenter(
                module.metaItem, module.view, answersManager, ResourceProvider(app.getContext()), app.sessionManager, loggedIn.surveyRepository,
                EventBuffer(Schedulers.io()), EventBuffer(), app.getCrashlytics(),
                LearningToolLauncher(baseUrl, session.courseId, module.metaItem.id, module.platform), app.metricManager, learningTools,
                app.developmentManager, contentIds, answeredItems, timerManager,
                statusStore, app.featureFlags,
            )
            LearningToolFragmentSetters.setChromeClient(fragment, TopHatWebChromeClient())
            LearningToolFragmentSetters.setWebViewClient(fragment, TopHatWebViewClient())
            LearningToolFragmentSetters.setJavascriptBridge(fragment, LearningToolJsBridge())
            LearningToolFragmentSetters.setClock(fragment, loggedIn.secureStorage)
            LearningToolFragmentSetters.setJsExecutor(fragment, EventBuffer())
            LearningToolFragmentSetters.setWebViewConfigurer(fragment, WebViewConfigurer(app.getContext().packageName))
            LearningToolFragmentSetters.setWebViewCache(fragment, learningToolPages)
        }
    }

    override fun provideViewPresenter(module: ViewPresenterModule) = object : ViewPresenter {
        override fun inject(fragment: StudentFillInTheBlanksQuestionFragmentV2) = injectQuestionScreen(fragment, module)
    }

    override fun provideMatchingQuestionComponent(module: MatchingQuestionModule) = object : MatchingQuestionComponent {
        override fun inject(fragment: StudentMatchingQuestionFragmentV2) = injectQuestionScreen(fragment, module)
    }
    // endregion

    // region reading
    private val spanner by lazy { HtmlSpanner() }

    override fun getHtmlSpanner(): HtmlSpanner = spanner

//staged:     override fun getPageImageLoader(): PageImageLoader = notWired("getPageImageLoader")

    override fun getReminderRepository(): ReminderRepository = reminders

    /**
     * The practice tab: the course's review and homework pages (from its tree, statuses and
     * content-id map), each opening the study tool, and the server's recommended concepts.
     */
    override fun acePracticeInjectorProvider() = object : AcePracticeComposeFragmentInjector.Provider {
        override fun create() = object : AcePracticeComposeFragmentInjector {
            @Suppress("UNCHECKED_CAST") // one badge holder with the study tool, which types it nullable
            override fun inject(fragment: AcePracticeComposeFragment) {
                val course = loggedIn.surveyRepository.session?.course
                fragment.acePracticeViewModelFactory = viewModelFactory {
                    initializer {
                        PracticeViewModel(
                            ModuleTreeCombiner(treeStates, getContentStateManager(), contentIdStates, ResourceProvider(app.getContext())),
                            PracticePullToRefreshHandler(getContentStateManager(), app.metricManager, airship), app.metricManager, course,
                        )
                    }
                }
                val prefs = ReviewConceptPrefs(
                    SharedPreferencesStore(app.getContext().getSharedPreferences("review_concepts", Context.MODE_PRIVATE)),
                    loggedIn.surveyRepository, app.metricManager,
                )
                val recommendations = Retrofit.Builder().baseUrl(app.developmentManager.getServerAddress().getBaseUrl())
                    .client(signedClient)
                    .addConverterFactory(GsonConverterFactory.create(ServerTimeModule().createGson(ZonedDateTimeTypeAdapter())))
                    .build().create(PracticeCardRepository::class.java)
                val practice = PracticeModule()
                fragment.practiceTabViewModelFactory = PracticeViewModelFactory(
                    practice.providePracticeUseCase(recommendations, app.metricManager, loggedIn.surveyRepository),
                    RecommendationChecker(prefs), practice.provideSaveUseCase(prefs), course,
                    practiceTabBadge as MutableStateFlow<Boolean>, app.featureFlags,
                )
            }
        }
    }

/** The practice tab's badge: shown until the recommended concepts are practised. */
    private val practiceTabBadge = MutableStateFlow<Boolean?>(null)

    /** The study tool's questions, streamed over HTTP, and its answers sent back to the practice session. */
    private val studyToolRepository by lazy {
        val client = loggedIn.signedClient.newBuilder()
            .addInterceptor(serverOverride)
            .addInterceptor(ClientException.Interceptor())
            .build()
        StudyToolRepository(HttpStreamingManager(client), app.featureFlags, loggedIn.surveyRepository, client)
    }

    /** A server set in the developer settings takes precedence, as it does for the app's own calls. */
    private val serverOverride = okhttp3.Interceptor { chain ->
        val server = app.developmentManager.getServerAddressOverride()?.getBaseUrl()?.toHttpUrlOrNull()
        val request = chain.request()
        chain.proceed(if (server == null) request else request.newBuilder()
            .url(request.url.newBuilder().scheme(server.scheme).host(server.host).port(server.port).build()).build())
    }

    /** The study tool's feedback form goes to the feedback service (Doorbell), or to the server set in the developer settings. */
    private val feedbackSubmitter by lazy {
        val api = retrofit2.Retrofit.Builder().baseUrl("https://doorbell.io/")
            .client(OkHttpClient.Builder().addInterceptor(serverOverride).build())
            .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create()).build()
            .create(ApplicationSubmitApi::class.java)
        FeedbackSubmitter(api, loggedIn.surveyRepository, app.sessionManager, app.metricManager)
    }

    /** Each study tool screen gets a view model factory over the course's study tool repository. */
    override fun studyToolInjectorProvider() = object : StudyToolInjector.Factory {
        override fun create(activity: StudyToolActivity) = object : StudyToolInjector {
            override fun inject(activity: StudyToolActivity) {
                activity.viewModelFactory = StudyToolViewModelFactory(
                    app.featureFlags, studyToolRepository, app.metricManager,
                    NativePage { app.connectionStateMonitor.isConnectedNow() }, feedbackSubmitter, practiceTabBadge,
                )
            }
        }
    }

    override fun studyToolComponentFactory(): StudyToolInjector.Factory = studyToolInjectorProvider()

//staged:     override fun provideStudyTool(studyToolModule: StudyToolModule): StudyToolHolder = notWired("provideStudyTool")

    /** The item fragment a module dialog shows, by the item's type, one a line. */
    private val moduleItemFragmentFactory = ModuleItemFragmentFactory { item, hideHeader ->
        when (item.moduleItemType) {
            ModuleItemType.DISCUSSION -> DiscussionFragmentV2.newInstance(item.id, item.parentItem?.id, hideHeader)
            ModuleItemType.FILES -> StudentFileFragmentV2.newInstance(session.courseId, item.id)
            ModuleItemType.LEARNING_TOOL, ModuleItemType.ADVANCED_QUESTION -> LearningToolFragment.newInstance(item, hideHeader)
            ModuleItemType.QUESTION -> QuestionLoadingFragment.newInstance(item)
            ModuleItemType.ATTENDANCE -> AttendanceFragment.newInstance(attendanceState(item.id))
            else -> StudentUnsupportedModuleFragment.newInstance(hideHeader)
        }
    }

    override fun inject(moduleDialogFragment: BaseModuleDialogFragment) {
        BaseModuleDialogFragmentAccessor.setLogger(moduleDialogFragment, app.getCrashlytics())
        BaseModuleDialogFragmentAccessor.setDialogHelper(moduleDialogFragment, app.featureFlags)
        BaseModuleDialogFragmentAccessor.setFragmentFactory(moduleDialogFragment, moduleItemFragmentFactory)
        BaseModuleDialogFragmentAccessor.setRepository(moduleDialogFragment, getModuleItemStatusStore())
    }

    /** The fallback screen of an item the app can't show has nothing to fill: it shows its title and a way back. */
    override fun inject(moduleDialogFragment: StudentUnsupportedModuleFragment) = Unit
    // endregion

    // region secure test
    /**
     * The secure test endpoints: a test's details and schedule, signed with the session's token. Without ClientException's
     * interceptor: a refusal reaches the presenter as an HTTP error whose body is the exam's error code.
     */
    private val testResults by lazy {
        val module = ApiModule()
        val builder = module.addConverterFactory6(
            Retrofit.Builder().client(loggedIn.signedClient).addCallAdapterFactory(RxJava2CallAdapterFactory.create()), module.createConverterFactory(module.createGson()),
        )
        val api = module.createApi(module.buildRetrofit(app.developmentManager.getServerAddress(), builder))
        module.provideRepository(module.provideEndpointFetcher(api, Schedulers.io(), Schedulers.from(ContextCompat.getMainExecutor(app.getContext()))))
    }

    /** Exam events not yet sent, kept for the course so a later test screen sends them. */
    private val pendingExamEvents = ArrayList<ExamEvent>()

    private val examEventSession by lazy {
        EventSession(
            Retrofit.Builder().baseUrl(app.developmentManager.getServerAddress().getBaseUrl()).client(signedClient)
                .addConverterFactory(GsonConverterFactory.create()).build().create(EventSession.Api::class.java),
        )
    }

    /**
     * The secure test screen: its presenter over the test endpoints, screen pinning with the
     * lockdown monitor polling it, and the exam event reporter; the secure web view's set-up and bridge.
     */
    override fun provideSecureTestController(module: SecureTestModule): SecureTestController = object : SecureTestController {
        override fun inject(activity: SecureTestActivity) {
            val pinning = module.provideLockTaskManager()
            val lockdown = ConnectivityMonitor(
                SecureTestLockState(pinning), Dispatcher(), SecureTestPoller(module.scheduledExecutorService(), 500),
            )
            val examEvents = ExamEventReporter(
                examEventSession, pendingExamEvents, app.sessionManager, app.connectionStateMonitor, Clock(),
                EventBuffer(), EventBuffer(Schedulers.io()), IoDispatcher.of(Dispatchers.IO),
            )
            val presenter = SecureTestPresenter(
                module.provideView(), module.courseId, module.testId, module.testTitle, ResourceProvider(activity.application),
                app.sessionManager, pinning, lockdown, examEvents, testResults, app.metricManager,
            )
            SecureTestActivityInjector.injectPinningManager(activity, pinning)
            SecureTestActivityInjector.injectWebViewConfigurer(activity, WebViewConfigurer(activity.packageName))
            SecureTestActivityInjector.injectJavascriptBridge(activity, jwtBridge)
            SecureTestActivityInjector.injectPresenter(activity, presenter)
            SecureTestActivityInjector.injectWebChromeClient(activity, module.provideWebChromeClient(presenter))
            SecureTestActivityInjector.injectStringResolver(activity, ResourceProvider(activity.application))
        }
    }

    /** Hands the secure web views the signed-in user's access token (JWT), read at each ask. */
    private val jwtBridge by lazy { JwtBridge { app.sessionManager.getActiveSession()?.getConfig()?.jwt?.accessToken()?.token } }

    /** The hand-back screen: its presenter over the session, the secure web view's set-up and bridge. */
    override fun provideSecureTestHandBack(module: SecureTestHandBack): ConfigProvider = object : ConfigProvider {
        override fun inject(activity: SecureTestHandBackActivity) {
            val presenter = module.createPresenter(
                app.sessionManager, module.primaryText, module.secondaryText, module.tertiaryText,
                ResourceProvider(activity.application), app.metricManager,
            )
            SecureTestHandBackActivityInjector.injectPresenter(activity, presenter)
            SecureTestHandBackActivityInjector.injectWebViewConfigurer(activity, WebViewConfigurer(activity.packageName))
            SecureTestHandBackActivityInjector.injectJavascriptBridge(activity, jwtBridge)
            SecureTestHandBackActivityInjector.injectWebChromeClient(activity, module.createWrapper(presenter))
        }
    }
    // endregion

    // region page screen
    init {
        // NativePageFragment asks the registered factory for one page component per page opened.
        NativePageComponents.register(NativePageComponentImpl.Factory { course -> (course as CourseComponentImpl).pageParts })
    }

    private val pageParts by lazy { NativePageComponentImpl.PageCourseParts(courseSettings, jwtBridge, ::pageViewModel, contentIdMap, courseTree, answersManager, ::linkTargets) }

    /** The course's items that a page's link may open (those the assigned screen lists under All), by id; none before the course's content state. */
    private fun linkTargets() = getContentStateManager().getContentState()?.let { state ->
        ModuleItems(HashMap<String, FullModuleItem>().also { AnswerTreeFilter(statusStore, answeredItems, dueDates).filterTree(state.tree.root, AssignedScreenFilters.All.moduleItemStatuses, AssignedScreenFilters.All.answerFilterType, it) })
    }

    private val pageApi by lazy { CourseFetcher.createRetrofit(app.developmentManager.getServerAddress(), loggedIn.signedClient) }

    /** The content service: page content trees, each node read as its kind ("type") says. */
    private val contentService by lazy {
        val module = ServiceModule()
        module.createApi(app.developmentManager.getServerAddress(), Retrofit.Builder().client(signedClient).addCallAdapterFactory(RxJava2CallAdapterFactory.create()), module.createGson())
    }

    /** The pages' highlights and notes, and the lookups of links to other pages, on the course's server. */
    private val reminders by lazy {
        // a link's lookup answers where it leads, read by its deserializer (put before the course calls' Gson, which reads every type)
        val linkGson = GsonBuilder().registerTypeAdapter(ProfileResponse::class.java, InterPageLinkInfoDeserializer()).create()
        val linkLookups = pageApi.newBuilder().apply { converterFactories().add(0, GsonConverterFactory.create(linkGson)) }.build()
        ReminderRepository(linkLookups.create(SessionData::class.java), pageApi.create(HighlightApi::class.java), contentIds, Schedulers.io())
    }

    /** The page's view model: its content from the course's server, its highlights, the course's question cache and item states. */
    private fun pageViewModel(pageId: String): PageViewModel {
        val context = app.getContext()
        val readingSettings = app.readingSettings
        return PageViewModel(
            pageId,
            reminders,
            PageContentLoader(contentService, HtmlBlockMapper(HtmlSpanner(), ResourceProvider(context), readingSettings), Schedulers.io()),
            getQuestionPrefetcher(), MainScheduler.mainThread(), Schedulers.io(),
            getContentStateManager(),
            loggedIn.surveyRepository, courseSettings, app.metricManager, app.sessionManager, app.getCrashlytics(),
            getCourseTreeProvider(), AnswerTreeFilter(getModuleItemStatusStore(), answeredItems, dueDates),
        )
    }
    // endregion
}
