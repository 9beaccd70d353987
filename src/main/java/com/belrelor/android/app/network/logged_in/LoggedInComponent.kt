package com.belrelor.android.app.network.logged_in

import com.belrelor.android.app.attendance.secure.ble.BleService
import com.belrelor.android.app.course.dagger_component.CourseComponent
import com.belrelor.android.app.course_lobby.course_mapping.CourseMappingComponent
import com.belrelor.android.app.developer.preferences.notification_permission.PermissionFlagStateProvider
import com.belrelor.android.app.developer.preferences.whatsnew.WhatsNewContent
import com.belrelor.android.app.login.StudentsOnlyFragment
import com.belrelor.android.app.network.ServerAddress
import com.belrelor.android.app.notification_centre.NotificationCenterViewModel
import com.belrelor.android.app.questions.models.Question
import com.belrelor.android.app.questions.ui.fragment.UnknownQuestionFragment
import com.belrelor.android.app.questions.ui.text_styles.RichEditText
import com.belrelor.android.app.questions.ui.views.common.answer_section.click_target.TargetInputDialogFragment
import com.belrelor.android.app.preferences.AccountSettingsState
import com.belrelor.android.app.ui.activities.THAddCourseActivity
import com.belrelor.android.app.ui.activities.THConfirmCourse
import com.belrelor.android.app.ui.activities.THLoggedInSupport

//staged: import unnamed.AnsweredItemManager
//staged: import unnamed.CommentViewModel
//staged: import unnamed.ContentService
//staged: import unnamed.ContentSource
//staged: import unnamed.CourseLobbyDependencies
import unnamed.CourseLobbyState
import unnamed.CourseSessionController
//staged: import unnamed.CourseSubscriptionManager
import unnamed.BaseComponent
import unnamed.PageSurveyModule
import unnamed.PageSurveyComponent
//staged: import unnamed.HoudiniModulesTracker
//staged: import unnamed.JwtBridge
import unnamed.JwtRefreshManager
import unnamed.LaunchDarklyApi
import unnamed.QuestionRepository
import unnamed.ReportIssueComponent
import unnamed.ReportIssueModule
import unnamed.QuestionSubmission
import unnamed.SessionManager
import unnamed.ServerClockSync
import unnamed.TagCollection
//staged: import unnamed.UserRepository
import unnamed.CourseModule
import unnamed.CourseModuleComponent
//staged: import unnamed.AnswerSubmitter

/**
 * Dependency graph for a logged-in session. Callers get it through appComponentOrNull() and must
 * handle null, as NotificationCenterActivity does by finishing.
 */
interface LoggedInComponent : BaseComponent {
    /**
     * Called by the session manager once it has registered the component: starts the session's
     * features (those that live while the user stays logged in) and returns them.
     */
    fun getUnusedSecond(): Any

    /**
     * Each inject method fills the injectable members of an instance created outside the graph,
     * such as an activity, fragment, view or service.
     */
    fun injectLoggedInSupport(target: THLoggedInSupport)

    /** The report-an-issue screen's graph (ReportIssueActivity reaches it before its super.onCreate). */
    fun plus(module: ReportIssueModule): ReportIssueComponent

    fun injectUnknownQuestionFragment(fragment: UnknownQuestionFragment)

//staged:     val courseLobbyFactory: PermissionFlagStateProvider.Factory

    val notificationCenterFactory: NotificationCenterViewModel.Factory

    val notificationPermissionFactory: WhatsNewContent.Factory

    val preferencesFactory: AccountSettingsState.Factory

    val connectivityFactory: CourseLobbyState.Factory

    val serverAddress: ServerAddress

    val courseComponent: CourseComponent

    fun injectAddCourseActivity(target: THAddCourseActivity)

    val courseMappingFactory: CourseMappingComponent.Factory

    val sessionManagerInstance: SessionManager

    /**
     * Builds a child component from the given module. The caller creates and owns the module
     * instance.
     */
    fun createCourseModule(module: CourseModule): CourseModuleComponent

    fun injectConfirmCourse(target: THConfirmCourse)

    val userProvider: JwtRefreshManager

//staged:     val courseSubscriptionManager: Void

//staged:     val jwtBridge: Void

//staged:     val analyticsLogger: UserRepository

//staged:     fun injectViewModel(viewModel: CommentViewModel)

//staged:     val navigator: JwtBridge

//staged:     val permissionChecker: HoudiniModulesTracker

//staged:     val notificationFactory: ContentSource.Factory

//staged:     val featureFlags: AnswerSubmitter

    val secureStorage: ServerClockSync

    fun injectRichEditText(view: RichEditText)

    val clock: LaunchDarklyApi

    /**
     * Star projections let one repository hold questions of any parameterisation, all submitted as
     * QuestionSubmission.
     */
    val questionCache: QuestionRepository<Question<*, *, *, *>, QuestionSubmission>

    val eventBus: TagCollection

//staged:     val timerFactory: CourseLobbyDependencies.Factory

//staged:     val downloadManager: ContentService

    /**
     * A child component for page surveys, built the same way as createCourseModule from a
     * caller-supplied module.
     */
    fun createPageSurveyComponent(pageSurveyModule: PageSurveyModule): PageSurveyComponent

    val surveyRepository: CourseSessionController

    fun injectBleService(bleService: BleService)

    fun injectTargetInputDialog(fragment: TargetInputDialogFragment)

    fun injectStudentsOnlyFragment(login: StudentsOnlyFragment)

    /** The notification permission prompt's flag and timing, for the developer screen that shows and resets them. */
    fun permissionFlagStateProviderFactory(): PermissionFlagStateProvider.Factory

//staged:     val sessionManager: AnsweredItemManager

//staged:     val apiService: CourseSubscriptionManager
}
