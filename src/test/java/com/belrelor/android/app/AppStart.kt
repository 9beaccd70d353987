package com.belrelor.android.app

import android.app.Activity
import android.content.Intent
import android.os.Looper
import com.belrelor.android.app.network.ServerAddress
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.server.StandInServer

/**
 * Starts the app in a Robolectric test as a user would. startServer() starts the stand-in server
 * on 127.0.0.1 and points the app's own server-address setting (DevelopmentManager) at it;
 * launch() starts the activity that the launcher starts, through THApplication, and brings it to
 * the screen; launch(intent) does the same for an activity the app started (nextStartedActivity).
 * A job's test: `val server = AppStart.startServer(); val screen = AppStart.launch(); ...;
 * server.shutdown()`.
 */
object AppStart {
    val app: THApplication get() = RuntimeEnvironment.getApplication() as THApplication

    fun startServer(): StandInServer = StandInServer().also { server ->
        val graph = THApplication.appComponent as AppComponentImpl
        graph.developmentManager.setServerAddress(ServerAddress(server.start()))
    }

    fun launch(): Activity = launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)

    fun launch(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }
}
