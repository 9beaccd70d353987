package com.belrelor.android.app

import android.content.Context
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.belrelor.android.app.aktiv_auth.AktivDeepLinkComponent
import com.belrelor.android.app.attendance.secure.ui.AttendanceFragment
import com.belrelor.android.app.course.dagger_component.CourseComponent
import com.belrelor.android.app.ui.module.fragment.StudentUnsupportedModuleFragment
import com.belrelor.android.app.deeplinking.DeepLinkEntryActivity
import com.belrelor.android.app.developer.preferences.CurrentLDFlagsActivity
import com.belrelor.android.app.developer.preferences.DeveloperPreferencesActivity
import com.belrelor.android.app.developer.preferences.DeveloperPreferencesFragment
import com.belrelor.android.app.developer.preferences.ServerAddressPreferencesActivity
import com.belrelor.android.app.developer.preferences.ServerAddressPreferencesFragment
import com.belrelor.android.app.dialogs.BasicDialog
import com.belrelor.android.app.login.FailedToLoadAppActivity
import com.belrelor.android.app.feature.onboarding.accessible_onboarding.FailedToLoadAppActivity as AccessibleFailedToLoadAppActivity
import com.belrelor.android.app.feature.onboarding.tos.ui.TermsOfServiceActivity as AccessibleTermsOfServiceActivity
import com.belrelor.android.app.login.TermsOfServiceActivity
import com.belrelor.android.app.login.welcome.WelcomeFragment
import com.belrelor.android.app.module_status.service.StatusServiceBroadcastReceiver
import com.belrelor.android.app.questions.ui.views.common.answer_section.long_question.LongQuestionAnswerSectionView
import com.belrelor.android.app.network.logged_in.LoggedInComponent
import com.belrelor.android.app.outage.PlannedMaintenancePresenter
import com.belrelor.android.app.questions.ui.views.common.answer_section.fill_in_the_blanks.FillInTheBlanksAnswerSectionViewV2
import com.belrelor.android.app.questions.ui.views.common.answer_section.matching.MatchingSortingSeeMoreBottomSheet
import com.belrelor.android.app.questions.ui.views.common.answer_section.multiple_choice.MultipleChoiceAnswerSectionViewV2
import com.belrelor.android.app.questions.ui.views.common.header.QuestionHeaderView
import com.belrelor.android.app.questions.ui.views.common.timer.QuestionTimerView
import com.belrelor.android.app.sso.BaseOAuthWebViewFragment
import com.belrelor.android.app.ui.activities.THBaseActivity
import com.belrelor.android.app.ui.activities.THChangeOrg
//staged: import com.belrelor.android.app.ui.activities.THSupport
import com.belrelor.android.app.ui.activities.THSupportChatActivity
import com.belrelor.android.app.util.device.connection.ConnectionStateMonitor
import kotlin.coroutines.CoroutineContext
//staged: import unnamed.ApiService
import unnamed.BaseComponent
//staged: import unnamed.ExtraModule
//staged: import unnamed.RepositoryModule
//staged: import unnamed.ModuleService
//staged: import unnamed.Keyboard
//staged: import unnamed.ModuleServiceModule
//staged: import unnamed.ExtraComponent
import unnamed.LoggedInModule
//staged: import unnamed.Navigator
//staged: import unnamed.ApiServiceModule
import unnamed.Notifications
//staged: import unnamed.KeyboardHandler
//staged: import unnamed.ChildComponent
//staged: import unnamed.ChildModule
//staged: import unnamed.Settings
import unnamed.SessionRepository
//staged: import unnamed.SessionComponent
//staged: import unnamed.ErrorReporter
//staged: import unnamed.KeyboardHandlerModule
//staged: import unnamed.EventTracker
//staged: import unnamed.LocalStore
//staged: import unnamed.Repository
//staged: import unnamed.AppConfig
//staged: import unnamed.Analytics
//staged: import unnamed.SessionController
import kotlinx.coroutines.flow.StateFlow
import unnamed.NetworkState
import com.belrelor.android.app.gradebook.ui.fragment.GradebookBaseFragment
import com.belrelor.android.app.gradebook.ui.fragment.StudentGradebookContainerFragment
import unnamed.GradebookPageComponent
import unnamed.GradebookPageModule
import unnamed.OpenGradesComponent
import unnamed.OpenGradesModule
import unnamed.StudentGradebookComponent
import unnamed.StudentGradebookModule
import unnamed.OnboardingComponent
import unnamed.OnboardingModule
//staged: import unnamed.FeatureComponent
//staged: import unnamed.FeatureModule
//staged: import unnamed.Scheduler
//staged: import unnamed.Store

/**
 * The methods follow three shapes. provide* methods take a module and return a service or a child
 * component. get* methods take no arguments and return app-wide objects. inject* methods take the
 * object to be filled.
 */
interface AppComponent : BaseComponent {
//staged:     fun provideRepository(module : RepositoryModule) : Repository
    /**
     * Unlike the other provide* methods, this one needs a Keyboard alongside its module.
     */
//staged:     fun provideKeyboardHandler(module: KeyboardHandlerModule, keyboard : Keyboard) : KeyboardHandler

    fun getContext(): Context
    fun getCoroutineContext(): CoroutineContext
    fun getNetworkState(): NetworkState
//staged:     fun getStore() : Store
//staged:     fun getLocalStore() : LocalStore
//staged:     fun getEventTracker(): EventTracker

    /**
     * SessionAwareActivity looks this component up with getComponent and treats it as possibly
     * absent.
     */
    fun plusLoggedIn(module: LoggedInModule) : LoggedInComponent

//staged:     fun getSessionManager() : SessionController
//staged:     fun getAppConfig() : AppConfig
    fun getSessionRepository(): SessionRepository
    /**
     * The open course's component, as the course's Java screens reach it (Kotlin screens use their
     * package's sessionComponent()/coreComponent() forms).
     */
    fun getSessionComponent(): CourseComponent = checkNotNull(getComponent(CourseComponent::class.java)) { "no course is open" }
    /** The open course's component, under the name the learning-tool screen reaches it by. */
    fun getUserComponent(): CourseComponent = checkNotNull(getComponent(CourseComponent::class.java)) { "no course is open" }
//staged:     fun getSettings() : Settings
//staged:     fun getErrorReporter() : ErrorReporter
    /**
     * The IO and default dispatchers share the Scheduler type, so only the method name tells them
     * apart.
     */
//staged:     fun getIoDispatcher() : Scheduler
//staged:     fun getDefaultDispatcher(): Scheduler
    fun getCrashlytics(): FirebaseCrashlytics
    /**
     * Glide is named by its full path rather than imported.
     */
    fun getGlide() : com.bumptech.glide.Glide
    /**
     * The logged-in component while a session lasts, under the name its callers use; null otherwise.
     */
    fun getNavigator() : LoggedInComponent?
//staged:     fun getAnalytics() : Analytics
    fun getNotifications() : Notifications
    /**
     * Returns the monitor's action. The banner state comes separately as a stream from the next
     * method.
     */
    fun getConnectionStateMonitor() : ConnectionStateMonitor.ConnectionAction
    fun getConnectionBannerState(): StateFlow<ConnectionStateMonitor.BannerState>

//staged:     fun provideModuleService(module: ModuleServiceModule) : ModuleService
//staged:     fun provideApiService(module: ApiServiceModule) : ApiService
//staged:     fun provideExtraComponent(module : ExtraModule) : ExtraComponent
//staged:     fun provideChildComponent(module: ChildModule) : ChildComponent

    /**
     * Returns a factory, so each presenter is built by the caller.
     */
    fun getOutageComponentBuilder(): PlannedMaintenancePresenter.Factory

    /** The same factory, under the name the maintenance screen calls. */
    fun plannedMaintenancePresenterFactory(): PlannedMaintenancePresenter.Factory = getOutageComponentBuilder()

//staged:     fun provideFeatureModule(module: FeatureModule): FeatureComponent

    /**
     * Also returns a factory rather than a built component.
     */
    fun getAktivAuthComponent(): AktivDeepLinkComponent.AktivDeepLinkComponentFactory

    /** The partner login screen reaches the same factory through this component, by these names. */
    fun mainComponent(): AppComponent = this
    fun aktivDeepLinkComponentFactory() = getAktivAuthComponent()

    fun injectApplication(application: THApplication)
    fun injectBaseActivity(activity: THBaseActivity)
    /**
     * SessionAwareActivity reaches this through getInjector() before super.onCreate, which covers
     * subclasses such as CourseActivity. The parameter type is SessionAwareActivity.
     */
    fun injectSessionAwareActivity(sessionAwareActivity: SessionAwareActivity)
//staged:     fun injectSupport(activity: THSupport)
    fun injectSupportChat(activity: THSupportChatActivity)
    fun injectFailedToLoadApp(failedToLoadAppActivity: FailedToLoadAppActivity)
    /** The accessible onboarding's screens (feature/onboarding) inject themselves by these names. */
    fun injectFailedToLoadAppActivity(failedToLoadAppActivity: AccessibleFailedToLoadAppActivity)
    fun inject(activity: AccessibleTermsOfServiceActivity)
    fun injectOAuthWebView(fragment: BaseOAuthWebViewFragment)
    fun injectQuestionTimerView(view: QuestionTimerView)
    fun injectServerAddressFragment(fragment: ServerAddressPreferencesFragment)
    fun injectServerAddressActivity(activity: ServerAddressPreferencesActivity)
    fun injectBasicDialog(basicDialog: BasicDialog)
    fun injectWelcomeFragment(fragment: WelcomeFragment)
    fun injectTermsOfService(activity: TermsOfServiceActivity)
    fun injectQuestionHeader(questionHeaderView: QuestionHeaderView)
    fun injectDeveloperPreferencesFragment(fragment: DeveloperPreferencesFragment)
    fun injectDeveloperPreferences(activity: DeveloperPreferencesActivity)
    fun inject(activity: com.belrelor.android.app.developer.preferences.FeatureOverrideActivity)
    fun injectMultipleChoiceView(multipleChoiceAnswerSectionViewV2: MultipleChoiceAnswerSectionViewV2)
    fun injectDeepLinkEntry(activity: DeepLinkEntryActivity)
    fun injectStatusReceiver(statusServiceBroadcastReceiver: StatusServiceBroadcastReceiver)
    fun injectLDFlags(activity: CurrentLDFlagsActivity)

    /** The form FailedToLoadAppActivity injects itself in. */
    fun inject(failedToLoadAppActivity: FailedToLoadAppActivity) = injectFailedToLoadApp(failedToLoadAppActivity)

    /** The forms the server-address screen (Java) injects itself in. */
    fun inject(fragment: ServerAddressPreferencesFragment) = injectServerAddressFragment(fragment)
    fun inject(activity: ServerAddressPreferencesActivity) = injectServerAddressActivity(activity)

    /** This component, under the name the flags screen reaches it by, with inject in the form it calls. */
    fun injector(): AppComponent = this
    fun inject(activity: CurrentLDFlagsActivity) = injectLDFlags(activity)

    /** The push service's events (FcmManager). */
    fun inject(service: com.belrelor.android.app.notification_centre.firebase.THMFirebaseMessagingService)

    /** The gradebook list screens of the open course (the course screen's legacy gradebook tab). */
    fun injectGradebookBaseFragment(fragment: GradebookBaseFragment)
    fun injectStudentGradebookContainerFragment(fragment: StudentGradebookContainerFragment)
    fun studentGradebookComponent(module: StudentGradebookModule): StudentGradebookComponent
    fun openGradesComponent(module: OpenGradesModule): OpenGradesComponent
    fun gradebookPageComponent(module: GradebookPageModule): GradebookPageComponent

    /** The component the developer screen's fragment fills itself from: this one, with inject in the form it calls. */
    val developerComponent: AppComponent get() = this
    fun inject(fragment: DeveloperPreferencesFragment) = injectDeveloperPreferencesFragment(fragment)
    fun inject(activity: DeveloperPreferencesActivity) = injectDeveloperPreferences(activity)

    /**
     * The component that fills the question screens' views: this one, under the names the views
     * call, with inject in the form they call.
     */
    fun getViewComponent(): AppComponent = this
    fun getHeaderViewComponent(): AppComponent = this
    fun inject(view: MultipleChoiceAnswerSectionViewV2) = injectMultipleChoiceView(view)
    fun inject(view: FillInTheBlanksAnswerSectionViewV2)
    fun inject(view: QuestionHeaderView) = injectQuestionHeader(view)
    fun inject(view: QuestionTimerView) = injectQuestionTimerView(view)
    fun injectMatchingSheet(fragment: MatchingSortingSeeMoreBottomSheet)
    fun inject(fragment: MatchingSortingSeeMoreBottomSheet) = injectMatchingSheet(fragment)

    /** This component itself, the form several callers reach it in. */
    fun component(): AppComponent

    /** The component BasicDialog fills itself from: this one, with inject in the form it calls. */
    fun getComponent(): AppComponent = this
    fun inject(basicDialog: BasicDialog) = injectBasicDialog(basicDialog)

    /** The logged-in component while a session lasts, else null; property and call forms. */
    val loggedInComponent: LoggedInComponent?
    fun loggedInComponent(): LoggedInComponent?
    /** The same, in the form the course search screen asks for it before it fills itself. */
    fun setUpSession(): LoggedInComponent? = loggedInComponent

    /**
     * The attendance screen and service (Java) are filled from the course component that is open
     * (they run inside a course), in the forms they call.
     */
    fun inject(fragment: AttendanceFragment) { getComponent(CourseComponent::class.java)?.inject(fragment) }
    fun serviceComponent(): CourseComponent? = getComponent(CourseComponent::class.java)
    fun getCourseComponent(): CourseComponent? = getComponent(CourseComponent::class.java)
    fun getQuestionsComponent(): CourseComponent? = getComponent(CourseComponent::class.java)
    fun getAnswerViewComponent(): CourseComponent? = getComponent(CourseComponent::class.java)
    fun inject(view: LongQuestionAnswerSectionView) { getComponent(CourseComponent::class.java)?.injectLongQuestionAnswerSection(view) }

    /** The inline question views' injectors, built from their modules by the open course's component. */
    fun multipleChoiceComponent(module: unnamed.MultipleChoiceBinder) = getComponent(CourseComponent::class.java)!!.multipleChoiceComponent(module)
    fun numericComponent(module: unnamed.NumericBinder) = getComponent(CourseComponent::class.java)!!.numericComponent(module)
    fun fillInTheBlanksComponent(module: unnamed.FillInTheBlanksBinder) = getComponent(CourseComponent::class.java)!!.inlineQuestionComponent(module)
    fun longQuestionComponent(module: unnamed.LongBinder) = getComponent(CourseComponent::class.java)!!.inlineQuestionComponent(module)
    fun clickOnTargetComponent(module: unnamed.ClickOnTargetBinder) = getComponent(CourseComponent::class.java)!!.inlineQuestionComponent(module)
    fun plus(module: unnamed.WordInlineModule) = getComponent(CourseComponent::class.java)!!.inlineQuestionComponent(module)
    fun matchingComponent(module: unnamed.MatchingBinder) = getComponent(CourseComponent::class.java)!!.inlineQuestionComponent(module)
    fun sortingComponent(module: unnamed.SortingBinder) = getComponent(CourseComponent::class.java)!!.inlineQuestionComponent(module)
    fun inject(view: com.belrelor.android.app.questions.ui.inline.UnknownInlineView) { view.errorReporter = unnamed.ErrorReporter }

    /** The question sheet is filled from the open course's component. */
    fun inject(controller: unnamed.QuestionSheetController) { getComponent(CourseComponent::class.java)?.injectQuestionSheetController(controller) }

    /** The image loader the inline click-on-target view shows its image with. */
    fun clickOnTargetDependency() = getGlide()

    /** The unsupported-item screen is filled from the open course's component, like the attendance screen. */
    fun inject(fragment: StudentUnsupportedModuleFragment) { getComponent(CourseComponent::class.java)?.inject(fragment) }

    /** The child component that fills OnboardingActivity from its module. */
    fun onboardingComponent(module: OnboardingModule): OnboardingComponent

    /** The component the terms screen fills itself from: this one, with inject in the form it calls. */
    fun getTermsComponent(): AppComponent = this
    fun inject(activity: TermsOfServiceActivity) = injectTermsOfService(activity)

    /** The logged-out screens' component: organisation search and sign-in. */
    fun loginComponent(): unnamed.LoginComponent

    /** The legacy change-organisation screen fills itself from this component, in the form it calls. */
    fun inject(activity: THChangeOrg)
}
