/*
 * Tracks the shown screen by storing the simple class names of activities and fragments in atomic
 * references. start registers two lifecycle callback objects, which call the start and stop
 * methods here. The getters then read the stored names with fallbacks. For example, when fragment
 * A starts, current becomes A. If dialog D then starts, previous becomes A and current becomes D.
 * When D stops, current returns to A and previous becomes D.
 */
package unnamed

import android.app.Activity
import android.app.Application
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import java.util.concurrent.atomic.AtomicReference

/**
 * Uses an [Application.ActivityLifecycleCallbacks] and activity callbacks that wrap fragment lifecycle callbacks
 * to keep track of the name of the currently shown screen.
 */
class ScreenNameTracker(
    private val application: Application
):StartableService {
    private val activityName = AtomicReference<String>()
    private val lastActivityName = AtomicReference<String>()
    private val previousFragmentName = AtomicReference<String>()
    private val currentFragmentName = AtomicReference<String>()
    private val activityCallbacks by lazy { newActivityCallbacks() }
    private val fragmentCallbacks by lazy { newFragmentCallbacks() }
    companion object Factory{
        @JvmStatic fun create(application: Application) =
            ScreenNameTracker(application)
    }


    private fun newActivityCallbacks(): Application.ActivityLifecycleCallbacks = ActivityVisibilityListener(this)

    private fun newFragmentCallbacks(): Application.ActivityLifecycleCallbacks = FragmentCallbacksBridge.createActivityLifecycleCallbacks(
        ScreenFragmentLifecycleCallbacks(this)
    )

    fun onActivityStopped(activity: Activity) {
        lastActivityName.set(activity.javaClass.simpleName)
        // The name is cleared only if it still names this activity, so a newer activity that
        // started before this one stopped keeps its name.
        activityName.compareAndSet(activity.javaClass.simpleName, null)
    }

    fun onActivityStarted(activity: Activity) {
        activityName.set(activity.javaClass.simpleName)
    }

    fun onFragmentStarted(fragment: Fragment) {
        // NavHostFragment only hosts destinations, so it never becomes a stored name.
        if (fragment is NavHostFragment) return
        if (fragment is DialogFragment) {
            // Saves the fragment under the dialog so that onFragmentStopped can restore it as
            // current.
            previousFragmentName.set(currentFragmentName.get())
        } else {
            // A fragment that starts again removes itself from previous: A stops, so previous is
            // A; A restarts, so previous is null.
            previousFragmentName.compareAndSet(fragment.javaClass.simpleName, null)
        }
        currentFragmentName.set(fragment.javaClass.simpleName)
    }

    fun onFragmentStopped(fragment: Fragment) {
        if (fragment is NavHostFragment) return
        if (fragment is DialogFragment) currentFragmentName.set(previousFragmentName.get())
        previousFragmentName.set(fragment.javaClass.simpleName)
    }

    fun getScreenName(): String {
        // Falls back from previousFragmentName to the started activity, then to "unknown".
        return previousFragmentName.get() ?: activityName.get() ?: "unknown"
    }
    
    fun getLatestScreenName(): String? {
        // Unlike getScreenName, this can return null, and its activity fallback is kept after that
        // activity stops.
        return currentFragmentName.get() ?: lastActivityName.get()
    }

    override fun start() {
        // Both callback objects are lazy, so they are built here on the first start.
        application.registerActivityLifecycleCallbacks(activityCallbacks)
        application.registerActivityLifecycleCallbacks(fragmentCallbacks)

    }
}
