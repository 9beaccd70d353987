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

import unnamed.AnsweredItemManager
import unnamed.CommentViewModel
import unnamed.ContentService
import unnamed.ContentSource
import unnamed.CourseLobbyDependencies
import unnamed.CourseLobbyState
import unnamed.CourseSessionController
import unnamed.CourseSubscriptionManager
import unnamed.BaseComponent
import unnamed.PageSurveyModule
import unnamed.PageSurveyComponent
import unnamed.HoudiniModulesTracker
import unnamed.JwtBridge
import unnamed.JwtRefreshManager
import unnamed.LaunchDarklyApi
import unnamed.QuestionRepository
import unnamed.QuestionSubmission
import unnamed.SessionManager
import unnamed.ServerClockSync
import unnamed.TagCollection
import unnamed.UserRepository
import unnamed.CourseModule
import unnamed.CourseModuleComponent
import unnamed.AnswerSubmitter

/**
 * Dependency graph for a logged-in session. Callers get it through appComponentOrNull() and must
 * handle null, as NotificationCenterActivity does by finishing.
 */
interface LoggedInComponent : BaseComponent {
    /**
     * Each inject method fills the injectable members of an instance created outside the graph,
     * such as an activity, fragment, view or service.
     */
    fun injectLoggedInSupport(target: THLoggedInSupport)

    fun injectUnknownQuestionFragment(fragment: UnknownQuestionFragment)

    val courseLobbyFactory: PermissionFlagStateProvider.Factory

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

    val courseSubscriptionManager: Void

    val jwtBridge: Void

    val analyticsLogger: UserRepository

    fun injectViewModel(viewModel: CommentViewModel)

    val navigator: JwtBridge

    val permissionChecker: HoudiniModulesTracker

    val notificationFactory: ContentSource.Factory

    val featureFlags: AnswerSubmitter

    val secureStorage: ServerClockSync

    fun injectRichEditText(view: RichEditText)

    val clock: LaunchDarklyApi

    /**
     * Star projections let one repository hold questions of any parameterisation, all submitted as
     * QuestionSubmission.
     */
    val questionCache: QuestionRepository<Question<*, *, *, *>, QuestionSubmission>

    val eventBus: TagCollection

    val timerFactory: CourseLobbyDependencies.Factory

    val downloadManager: ContentService

    /**
     * A child component for page surveys, built the same way as createCourseModule from a
     * caller-supplied module.
     */
    fun createPageSurveyComponent(pageSurveyModule: PageSurveyModule): PageSurveyComponent

    val surveyRepository: CourseSessionController

    fun injectBleService(bleService: BleService)

    fun injectTargetInputDialog(fragment: TargetInputDialogFragment)

    fun injectStudentsOnlyFragment(login: StudentsOnlyFragment)

    val sessionManager: AnsweredItemManager

    val apiService: CourseSubscriptionManager
}
