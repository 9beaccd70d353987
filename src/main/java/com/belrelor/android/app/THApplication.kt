package com.belrelor.android.app

import android.app.Application
import android.content.Context
import com.belrelor.android.app.network.logged_in.LoggedInComponent
import unnamed.ComponentContainer
import unnamed.SessionComponentProvider

/**
 * The app's Application. It builds the object graph (AppComponentImpl, see the note at its top),
 * injects itself, and hands the graph out in the forms its callers use: statically
 * (THApplication.getAppComponent(), .appComponent, .appComponent(), .getInstance(), .instance(),
 * .getAppContext(), .componentProvider()) and on the instance. Instance members that share a name
 * with a static one carry another JVM name; Java reaches the static one through the instance.
 */
class THApplication : Application(), SessionComponentProvider {

    private lateinit var container: ComponentContainer

    override fun onCreate() {
        super.onCreate()
        application = this
        val graph = AppComponentImpl(this)
        container = ComponentContainer(graph)
        graph.injectApplication(this)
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
