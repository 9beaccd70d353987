package com.belrelor.android.app

import android.content.Context
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.belrelor.android.app.aktiv_auth.AktivDeepLinkComponent
import com.belrelor.android.app.deeplinking.DeepLinkEntryActivity
import com.belrelor.android.app.developer.preferences.CurrentLDFlagsActivity
import com.belrelor.android.app.developer.preferences.DeveloperPreferencesActivity
import com.belrelor.android.app.developer.preferences.DeveloperPreferencesFragment
import com.belrelor.android.app.developer.preferences.ServerAddressPreferencesActivity
import com.belrelor.android.app.developer.preferences.ServerAddressPreferencesFragment
import com.belrelor.android.app.dialogs.BasicDialog
import com.belrelor.android.app.login.FailedToLoadAppActivity
import com.belrelor.android.app.login.TermsOfServiceActivity
import com.belrelor.android.app.login.welcome.WelcomeFragment
import com.belrelor.android.app.module_status.service.StatusServiceBroadcastReceiver
import com.belrelor.android.app.network.logged_in.LoggedInComponent
import com.belrelor.android.app.outage.PlannedMaintenancePresenter
import com.belrelor.android.app.questions.ui.views.common.answer_section.multiple_choice.MultipleChoiceAnswerSectionViewV2
import com.belrelor.android.app.questions.ui.views.common.header.QuestionHeaderView
import com.belrelor.android.app.questions.ui.views.common.timer.QuestionTimerView
import com.belrelor.android.app.sso.BaseOAuthWebViewFragment
import com.belrelor.android.app.ui.activities.THBaseActivity
import com.belrelor.android.app.ui.activities.THSupport
import com.belrelor.android.app.ui.activities.THSupportChatActivity
import com.belrelor.android.app.util.device.connection.ConnectionStateMonitor
import kotlin.coroutines.CoroutineContext
import unnamed.ApiService
import unnamed.BaseComponent
import unnamed.ExtraModule
import unnamed.RepositoryModule
import unnamed.ModuleService
import unnamed.Keyboard
import unnamed.ModuleServiceModule
import unnamed.ExtraComponent
import unnamed.LoggedInModule
import unnamed.Navigator
import unnamed.ApiServiceModule
import unnamed.Notifications
import unnamed.KeyboardHandler
import unnamed.ChildComponent
import unnamed.ChildModule
import unnamed.Settings
import unnamed.SessionRepository
import unnamed.ErrorReporter
import unnamed.KeyboardHandlerModule
import unnamed.EventTracker
import unnamed.LocalStore
import unnamed.Repository
import unnamed.AppConfig
import unnamed.Analytics
import unnamed.SessionController
import unnamed.StateStream
import unnamed.NetworkState
import unnamed.FeatureComponent
import unnamed.FeatureModule
import unnamed.Scheduler
import unnamed.Store

/**
 * The methods follow three shapes. provide* methods take a module and return a service or a child
 * component. get* methods take no arguments and return app-wide objects. inject* methods take the
 * object to be filled.
 */
interface AppComponent : BaseComponent {
    fun provideRepository(module : RepositoryModule) : Repository
    /**
     * Unlike the other provide* methods, this one needs a Keyboard alongside its module.
     */
    fun provideKeyboardHandler(module: KeyboardHandlerModule, keyboard : Keyboard) : KeyboardHandler

    fun getContext(): Context
    fun getCoroutineContext(): CoroutineContext
    fun getNetworkState(): NetworkState
    fun getStore() : Store
    fun getLocalStore() : LocalStore
    fun getEventTracker(): EventTracker

    /**
     * SessionAwareActivity looks this component up with getComponent and treats it as possibly
     * absent.
     */
    fun plusLoggedIn(module: LoggedInModule) : LoggedInComponent

    fun getSessionManager() : SessionController
    fun getAppConfig() : AppConfig
    fun getSessionRepository(): SessionRepository
    fun getSettings() : Settings
    fun getErrorReporter() : ErrorReporter
    /**
     * The IO and default dispatchers share the Scheduler type, so only the method name tells them
     * apart.
     */
    fun getIoDispatcher() : Scheduler
    fun getDefaultDispatcher(): Scheduler
    fun getCrashlytics(): FirebaseCrashlytics
    /**
     * Glide is named by its full path rather than imported.
     */
    fun getGlide() : com.bumptech.glide.Glide
    fun getNavigator() : Navigator
    fun getAnalytics() : Analytics
    fun getNotifications() : Notifications
    /**
     * Returns the monitor's action. The banner state comes separately as a stream from the next
     * method.
     */
    fun getConnectionStateMonitor() : ConnectionStateMonitor.ConnectionAction
    fun getConnectionBannerState(): StateStream<ConnectionStateMonitor.BannerState>

    fun provideModuleService(module: ModuleServiceModule) : ModuleService
    fun provideApiService(module: ApiServiceModule) : ApiService
    fun provideExtraComponent(module : ExtraModule) : ExtraComponent
    fun provideChildComponent(module: ChildModule) : ChildComponent

    /**
     * Returns a factory, so each presenter is built by the caller.
     */
    fun getOutageComponentBuilder(): PlannedMaintenancePresenter.Factory

    fun provideFeatureModule(module: FeatureModule): FeatureComponent

    /**
     * Also returns a factory rather than a built component.
     */
    fun getAktivAuthComponent(): AktivDeepLinkComponent.AktivDeepLinkComponentFactory

    fun injectApplication(application: THApplication)
    fun injectBaseActivity(activity: THBaseActivity)
    /**
     * SessionAwareActivity reaches this through getInjector() before super.onCreate, which covers
     * subclasses such as CourseActivity. The parameter type is SessionAwareActivity.
     */
    fun injectSessionAwareActivity(sessionAwareActivity: SessionAwareActivity)
    fun injectSupport(activity: THSupport)
    fun injectSupportChat(activity: THSupportChatActivity)
    fun injectFailedToLoadApp(failedToLoadAppActivity: FailedToLoadAppActivity)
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
    fun injectMultipleChoiceView(multipleChoiceAnswerSectionViewV2: MultipleChoiceAnswerSectionViewV2)
    fun injectDeepLinkEntry(activity: DeepLinkEntryActivity)
    fun injectStatusReceiver(statusServiceBroadcastReceiver: StatusServiceBroadcastReceiver)
    fun injectLDFlags(activity: CurrentLDFlagsActivity)
}
