/*
 * Sits between activity lifecycle callbacks and another LifecycleListener, passing each callback
 * on only when the ActivityFilter accepts the activity. The filter is asked again on every
 * callback. An activity it accepts on create but rejects later therefore has only its accepted
 * callbacks forwarded.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

/** Lifecycle listener that filters onStart, onStop, etc. before
 * being sent to the delegate.
 */
public class FilteringLifecycleListener implements LifecycleListener
{
    private final LifecycleListener delegate;
    /**
     * Decides per activity whether the delegate sees a callback; a false result drops the callback
     * without any notice.
     */
    private final ActivityFilter<Activity> activityFilter;

    public FilteringLifecycleListener(LifecycleListener delegate, ActivityFilter<Activity> activityFilter) {
        this.delegate = delegate;
        this.activityFilter = activityFilter;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (activityFilter.apply(activity)) {
            delegate.onActivityCreated(activity, savedInstanceState);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activityFilter.apply(activity)) {
            delegate.onActivityDestroyed(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (activityFilter.apply(activity)) {
            delegate.onActivityPaused(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (activityFilter.apply(activity)) {
            delegate.onActivityResumed(activity);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        // The outState bundle is forwarded as is, so anything the delegate writes lands in the
        // same bundle.
        if (activityFilter.apply(activity)) {
            delegate.onActivitySaveInstanceState(activity, outState);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (activityFilter.apply(activity)) {
            delegate.onActivityStarted(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (activityFilter.apply(activity)) {
            delegate.onActivityStopped(activity);
        }
    }
}
