/*
 * Fans out every activity lifecycle event it receives to a list of registered LifecycleListener
 * objects, so one registration elsewhere can feed many listeners. Adding and removing lock the
 * list, while each event handler copies it under the same lock and then calls the listeners on the
 * copy without holding the lock.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class ActivityCallbacksAdapter implements LifecycleListener {

    /**
     * Guarded by its own monitor; duplicates are allowed, so a listener added twice is called
     * twice per event, and removeCallback drops only the first occurrence.
     */
    private final List<LifecycleListener> callbacks = new ArrayList<>();

    public void addCallback(LifecycleListener callback) {
        synchronized (callbacks) {
            callbacks.add(callback);
        }
    }

    public void removeCallback(LifecycleListener callback) {
        synchronized (callbacks) {
            callbacks.remove(callback);
        }
    }

    /**
     * The copy lets a listener add or remove listeners during dispatch without a
     * ConcurrentModificationException; such changes take effect from the next event.
     */
    private List<LifecycleListener> snapshot() {
        synchronized (callbacks) {
            return new ArrayList<>(callbacks);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        for (LifecycleListener callback: snapshot()) {
            callback.onActivityCreated(activity, savedInstanceState);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        for (LifecycleListener callback: snapshot()) {
            callback.onActivityDestroyed(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        for (LifecycleListener callback: snapshot()) {
            callback.onActivityPaused(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        for (LifecycleListener callback: snapshot()) {
            callback.onActivityResumed(activity);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        for (LifecycleListener callback: snapshot()) {
            callback.onActivitySaveInstanceState(activity, outState);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        for (LifecycleListener callback: snapshot()) {
            callback.onActivityStarted(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        for (LifecycleListener callback: snapshot()) {
            callback.onActivityStopped(activity);
        }
    }
}
