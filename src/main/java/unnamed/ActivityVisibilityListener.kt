/*
 * Forwards activity lifecycle events to a ScreenNameTracker: an activity counts as started once it
 * has resumed, and as stopped just before it pauses.
 */
package unnamed

import android.app.Activity

class ActivityVisibilityListener(private val visibleScreenService: ScreenNameTracker) :
  ActivityLifecycleAdapter {
  override fun onActivityPostResumed(activity: Activity) {
    visibleScreenService.onActivityStarted(activity)
  }

  override fun onActivityPrePaused(activity: Activity) {
    visibleScreenService.onActivityStopped(activity)
  }
}
