/*
 * Tracks whether the app has any started activity and reports foreground and background
 * transitions to a StateFlow and to registered listeners. Lifecycle callbacks keep a count of
 * started activities and a list of resumed ones. When the count drops to zero, backgrounding is
 * deferred on the main looper and cancelled if another activity starts first. getInstance creates
 * one shared tracker and registers it with the Application.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import java.util.Collections
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class ForegroundTracker : ActivityMonitor {
    private val foregroundState = MutableStateFlow(false)
    override val foregroundFlow: StateFlow<Boolean> = foregroundState.asStateFlow()

    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Runs on the main looper after the delay, unless onActivityStarted removes it first.
     */
    private val backgroundRunnable = Runnable { notifyBackgrounded() }

    private var startedActivityCount = 0
    private var stopTimeMillis: Long = 0
    private var foreground = false

    private val activities: MutableList<Activity> = ArrayList()
    private val foregroundListeners = ListenerRegistry2()

    private val lifecycleCallbacks: ActivityCallbacksAdapter = object : ActivityCallbacksAdapter() {
        override fun onActivityPaused(activity: Activity) {
            // Pause and resume keep the list limited to activities that are currently resumed.
            activities.remove(activity)
            super.onActivityPaused(activity)
        }

        override fun onActivityResumed(activity: Activity) {
            activities.add(activity)
            super.onActivityResumed(activity)
        }

        override fun onActivityStarted(activity: Activity) {
            // Cancels a pending background switch. For example, A stops at t and posts the
            // runnable for t+200; B starts at t+50, so the runnable is removed and no transition
            // is reported.
            mainHandler.removeCallbacks(backgroundRunnable)
            startedActivityCount++
            if (!isForeground()) {
                foreground = true
                foregroundState.value = true

                foregroundListeners.notifyForeground(System.currentTimeMillis())
            }

            super.onActivityStarted(activity)
        }

        override fun onActivityStopped(activity: Activity) {
            // Keeps the count from going negative if a stop arrives without a matching start.
            if (startedActivityCount > 0) {
                startedActivityCount--
            }
            if (startedActivityCount == 0 && isForeground()) {
                // The reported background time is the moment the delay expires, not when the last
                // activity stopped.
                stopTimeMillis = System.currentTimeMillis() + DEFAULT_BACKGROUND_TIME_DELAY_MS
                mainHandler.postDelayed(backgroundRunnable, DEFAULT_BACKGROUND_TIME_DELAY_MS)
            }

            super.onActivityStopped(activity)
        }
    }

    private fun notifyBackgrounded() {
        foreground = false
        foregroundState.value = false
        foregroundListeners.notifyBackground(stopTimeMillis)
    }

    override fun activitiesMatching(filter: ActivityFilter<Activity>?): List<Activity> {
        val result = ArrayList<Activity>()
        for (activity in activities) {
            // A null filter matches every activity. The result is a fresh copy.
            if (filter == null || filter.apply(activity)) {
                result.add(activity)
            }
        }

        return result
    }

    override fun listActivities(): List<Activity> {
        // Read-only view over the live list, so it reflects later pauses and resumes.
        return Collections.unmodifiableList(activities)
    }

    override fun isForeground(): Boolean {
        return foreground
    }

    override fun addForegroundListener(listener: ForegroundListener) {
        foregroundListeners.addListener(listener)
    }

    override fun removeForegroundListener(listener: ForegroundListener) {
        foregroundListeners.removeListener(listener)
    }

    override fun addLifecycleListener(listener: LifecycleListener) {
        lifecycleCallbacks.addListener(listener)
    }

    override fun removeLifecycleListener(listener: LifecycleListener) {
        lifecycleCallbacks.removeListener(listener)
    }

    fun register(context: Context) {
        (context.applicationContext as Application).registerActivityLifecycleCallbacks(
            lifecycleCallbacks
        )
    }

    companion object {
        // Delay before the app is reported as backgrounded after the last activity stops
        private const val DEFAULT_BACKGROUND_TIME_DELAY_MS = 200L

        private var instance: ForegroundTracker? = null

        @JvmStatic
        fun getInstance(context: Context): ForegroundTracker {
            // The second null check inside the lock stops two racing callers from each creating
            // and registering a tracker.
            return instance ?: synchronized(ForegroundTracker::class.java) {
                instance ?: ForegroundTracker().also {
                    it.register(context)
                    instance = it
                }
            }
        }
    }
}
