package unnamed

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference

/**
 * Knows which activity is in front (resumed), if any. Register it with the application once.
 */
open class AppLifecycleTracker : Application.ActivityLifecycleCallbacks {
    /** The activity in front; null (or a cleared reference) when none is. */
    open var currentActivityReference: WeakReference<Activity>? = null
        protected set

    fun register(application: Application) {
        application.registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivityReference = WeakReference(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        if (currentActivityReference?.get() === activity) {
            currentActivityReference = null
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
