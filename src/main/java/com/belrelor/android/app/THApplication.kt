package com.belrelor.android.app

import android.app.Application
import android.content.Context
import androidx.work.Configuration
import androidx.work.WorkManager
import com.belrelor.android.app.network.logged_in.LoggedInComponent
import com.belrelor.android.app.course.dagger_component.CourseComponent
import com.google.firebase.FirebaseApp
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import unnamed.ComponentContainer
import unnamed.FeatureGroup
import com.belrelor.android.app.attendance.secure.SecureAttendanceService
import com.belrelor.android.app.module_status.service.StatusService
import com.belrelor.android.app.notification_centre.firebase.THMFirebaseMessagingService
import unnamed.ForegroundServiceWorkerFactory
import unnamed.ProcessNameUtils
import unnamed.SessionComponentProvider

/**
 * The app's Application. It builds the object graph (AppComponentImpl, see the note at its top),
 * injects itself, sets up WorkManager with the app's worker factory, creates the notification
 * channels and starts the app-wide features. It hands the graph out in the forms its callers use:
 * statically (getAppComponent(), appComponent, appComponent(), getInstance(), instance(),
 * getAppContext(), componentProvider()) and on the instance; an instance member that shares a name
 * with a static one has another JVM name, and Java reaches the static one through the instance.
 */
class THApplication : Application(), SessionComponentProvider, Configuration.Provider {

    private lateinit var container: ComponentContainer

    /** The app-wide features (starters, notifiers, migrations), started with the app. */
    @Inject
    lateinit var features: FeatureGroup

    @Inject
    lateinit var workerFactory: ForegroundServiceWorkerFactory

    /** Runs the app-wide features for as long as the process lives. */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    override fun onCreate() {
        super.onCreate()
        application = this
        FirebaseApp.initializeApp(this)
        val graph = AppComponentImpl(this)
        container = ComponentContainer(graph)
        graph.injectApplication(this)
        if (!ProcessNameUtils.isMainProcess(this)) return
        createNotificationChannels()
        scope.launch { features.start() }
    }

    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().setWorkerFactory(workerFactory).build()

    /** Channels of the notifications that the app's services and push messages post. */
    private fun createNotificationChannels() {
        StatusService.createNotificationChannel(this)
        SecureAttendanceService.createNotificationChannel2(this)
        THMFirebaseMessagingService.createThreadsChannel(this)
        THMFirebaseMessagingService.createDueDateChannel(this)
    }

    override fun getContainer(): ComponentContainer = container

    // region instance forms
    @get:JvmName("appComponentOfInstance")
    val appComponent: AppComponent get() = container.getAppComponent()

    @JvmName("appComponentOfInstance2")
    fun appComponent(): AppComponent = appComponent

    @JvmName("getAppComponentOfInstance")
    fun getAppComponent(): AppComponent = appComponent

    fun getInjector(): AppComponent = appComponent.getInjector()

    fun getComponent(): AppComponent = appComponent

    fun component(): AppComponent = appComponent

    fun getLoggedInComponent(): LoggedInComponent? = appComponentOrNull()

    val userComponent: LoggedInComponent? get() = appComponentOrNull()

    /** The open course's component (the one its session started), which a native page builds its component from. */
    fun getUserSession(): CourseComponent = appComponent.getSessionComponent()

    fun getCourseComponent(): CourseComponent = getUserSession()
    // endregion

    companion object {
        private lateinit var application: THApplication

        @JvmStatic
        fun getInstance(): THApplication = application

        @JvmStatic
        fun instance(): THApplication = application

        @JvmStatic
        fun getAppContext(): Context = application.applicationContext

        @JvmStatic
        fun componentProvider(): SessionComponentProvider = application

        @JvmStatic
        fun getAppComponent(): AppComponent = application.appComponent

        @JvmStatic
        fun appComponent(): AppComponent = application.appComponent

        @get:JvmName("appComponentValue")
        val appComponent: AppComponent get() = application.appComponent
    }
}
