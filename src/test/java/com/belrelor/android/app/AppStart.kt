package com.belrelor.android.app

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Handler
import android.os.Looper
import com.belrelor.android.app.network.ServerAddress
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin
import org.robolectric.shadows.ShadowConnectivityManager
import standin.server.StandInServer

/**
 * Starts the app in a Robolectric test as a user would. startServer() starts the stand-in server
 * on 127.0.0.1 and points the app's own server-address setting (DevelopmentManager) at it;
 * launch() starts the activity that the launcher starts, through THApplication, and brings it to
 * the screen; launch(intent) does the same for an activity the app started (nextStartedActivity) or
 * for a link that a browser or the camera hands on (a VIEW intent: the manifest's one screen for it);
 * a running screen whose manifest entry is singleTask (the lobby) takes the intent instead of a new one.
 * close() destroys what launch() started. A job's test: `val server = AppStart.startServer();
 * val screen = AppStart.launch(); ...; AppStart.close(); server.shutdown()`.
 */
object AppStart {
    val app: THApplication get() = RuntimeEnvironment.getApplication() as THApplication
    private val screens = mutableListOf<ActivityController<*>>()

    fun startServer(): StandInServer = StandInServer().also { server ->
        val graph = THApplication.appComponent as AppComponentImpl
        graph.developmentManager.setServerAddress(ServerAddress(server.start()))
    }

    fun launch(): Activity = launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)

    fun launch(intent: Intent): Activity {
        // a link (a VIEW intent without a screen) opens the one screen whose filter in the manifest takes it
        intent.component = intent.component ?: app.packageManager.queryIntentActivities(intent, 0).single().activityInfo.let { ComponentName(it.packageName, it.name) }
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        // a singleTask screen (the manifest's launch mode) that runs takes the intent (onNewIntent), as on a device
        if (intent.resolveActivityInfo(app.packageManager, 0)?.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK) {
            screens.lastOrNull { type.isInstance(it.get()) && it.get().application === app && !it.get().isFinishing }?.let { running ->
                running.newIntent(intent)
                shadowOf(Looper.getMainLooper()).idle()
                return running.get()
            }
        }
        val activity = Robolectric.buildActivity(type, intent).setup().also { screens += it }.get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /**
     * Runs the main looper until [condition] holds: each round its clock moves on by [step] ms (0: only what
     * is due runs) and real time by 20 ms, so that the work of other threads arrives; past [millis] it fails.
     */
    fun waitUntil(step: Long = 20, millis: Long = 10_000, state: () -> Any = { "" }, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + millis
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(step))
            if (condition()) return
            check(System.currentTimeMillis() < end) { "timed out: ${state()}" }
            Thread.sleep(20)
        }
    }

    /**
     * Ends a test: destroys the screens that launch() started in it, the newest first, and runs the main
     * looper, so that no screen's work (a Compose screen's endless animation) outlives the test. Those of an
     * earlier test (one that failed before its close) belong to an application that is gone: they are dropped.
     */
    fun close() {
        screens.reversed().filter { it.get().application === app }.forEach { it.close() }
        screens.clear()
        shadowOf(Looper.getMainLooper()).idle()
    }
}

/**
 * This machine's network as a device reports it (every test's ConnectivityManager, through
 * robolectric.properties): the active network has internet, and a callback registered while it is
 * up hears onAvailable at once. A test takes it down and up with
 * `shadowOf(connectivityManager).setDefaultNetworkActive(false/true)` (onLost/onAvailable).
 */
@Implements(ConnectivityManager::class)
class ShadowDeviceConnectivityManager : ShadowConnectivityManager() {
    @Implementation
    override fun registerNetworkCallback(request: NetworkRequest, callback: ConnectivityManager.NetworkCallback, handler: Handler?) {
        val network = activeNetwork
        val capabilities = getNetworkCapabilities(network)
        if (!capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
            setNetworkCapabilities(network, NetworkCapabilities.Builder(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build())
        }
        super.registerNetworkCallback(request, callback, handler)
        if (isDefaultNetworkActive) callback.onAvailable(network)
    }
}

/**
 * The handler of uncaught errors that a device's runtime sets before any app starts (a plain JVM has none),
 * set before the first test's app (registered in META-INF/services). Crashlytics, started with the app, records
 * an uncaught error and hands it on to the handler that was there before; with none it ended the process
 * (System.exit), the test JVM, hiding which test it was. This one logs the error, as the device's log does,
 * and the test goes on to its own result.
 */
class DeviceUncaughtErrors : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        if (Thread.getDefaultUncaughtExceptionHandler() == null) Thread.setDefaultUncaughtExceptionHandler { thread, error ->
            System.err.println("FATAL EXCEPTION: ${thread.name}")
            error.printStackTrace()
        }
    }
}
