/*
 * Keeps the latest course properties for one course at a time and tells listeners how each fetch
 * ended. fetchModules runs the repository request on the io scheduler, records the in-flight
 * course under the shared lock, and drops results for a course that has since been replaced.
 * Results go to a snapshot of the listeners, delivered on the main scheduler. After register, a
 * COURSE_MODULES event schedules a refetch of the current session's course two seconds later. The
 * is* queries read the last successful value, which any failure clears.
 */
package unnamed;

import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import com.belrelor.android.app.houdini.model.json.HoudiniActiveModules;
import com.belrelor.android.app.houdini.model.json.HoudiniEvent;
import com.belrelor.android.app.houdini.model.json.HoudiniEventType;
import com.belrelor.android.app.logging.LogDispatcher;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class HoudiniModulesTracker {

    /**
     * Log tag for the debug messages written on each fetch.
     */
    private static final String TAG = "t80";

    /**
     * Guards the listener set and the in-flight course id; the other fields are read and written
     * without it.
     */
    private final Object lock;
    /**
     * Handle of the current api request; set in onSubscribe and disposed when a fetch for another
     * course starts, or on dispose and reset.
     */
    private Disposable fetchSubscription;
    /**
     * Pending delayed refetch; each new event disposes it first, so a burst of events ends in a
     * single fetch two seconds after the last one.
     */
    private Disposable retrySubscription = null;

    private CoursePropertiesRepository api;
    private Set<Listener> listeners;
    private String fetchingCourseId;
    /**
     * Last successful result, or null before the first success and after any failed fetch; the
     * queries read it without the lock.
     */
    private CourseProperties latestValue;
    private HoudiniEventHandler<? extends HoudiniEvent> modulesListener;
    private Scheduler ioScheduler;
    private Scheduler mainThreadExecutor;

    /**
     * Constructor.
     *
     * @param api                     source of the course properties
     * @param mainThreadScheduler     scheduler used to notify listeners and to schedule refetches
     * @param ioScheduler             scheduler the api request is subscribed on
     * @param courseSessionController provides the id of the current course session
     */
    public HoudiniModulesTracker(
            CoursePropertiesRepository api,
            Scheduler mainThreadScheduler,
            Scheduler ioScheduler,
            CourseSessionController courseSessionController
    ) {
        this.api = api;
        this.mainThreadExecutor = mainThreadScheduler;
        this.ioScheduler = ioScheduler;
        listeners = new HashSet<>();
        lock = new Object();
        // Ignores the event when there is no session id; otherwise restarts the two-second timer,
        // e.g. events at 0 s and 1.5 s lead to one fetch at about 3.5 s.
        modulesListener = new HoudiniEventHandler<HoudiniActiveModules>() {

            @Override
            public void onEvent(HoudiniActiveModules event) {
                String courseId = courseSessionController.getSessionId();
                if (courseId != null) {
                    DisposableUtils.dispose(retrySubscription);
                    retrySubscription = mainThreadScheduler.scheduleDirect(
                            new Runnable() {
                                @Override
                                public void run() {
                                    // No session key is passed; if this course is already in
                                    // flight, fetchModules returns early and nothing new is
                                    // requested.
                                    fetchModules(courseId, null);
                                }
                            }, 2, TimeUnit.SECONDS
                    );
                }
            }
        };
    }

    private void dispatchError(final Throwable throwable) {
        final Set<Listener> listenersCopy;
        // The listeners are copied under the lock, so adding or removing one while the main
        // scheduler is notifying neither blocks nor disturbs the loop.
        synchronized (lock) {
            listenersCopy = new HashSet<>(listeners);
        }
        mainThreadExecutor.scheduleDirect(
                new Runnable() {
                    @Override
                    public void run() {
                        for (Listener curListener : listenersCopy) {
                            // Each failure goes to one callback: ClientException 402 to
                            // onPaymentRequired, 467 to onRestricted, other codes to onError;
                            // NoNetworkException to onWarning when offline, else onNetworkError;
                            // any other throwable to onError.
                            if (throwable instanceof ClientException) {
                                switch (((ClientException) throwable).getStatusCode()) {
                                    case 402:
                                        curListener.onPaymentRequired();
                                        break;
                                    case 467:
                                        curListener.onRestricted();
                                        break;
                                    default:
                                        curListener.onError(throwable);
                                }
                            } else if (throwable instanceof NoNetworkException) {
                                if (((NoNetworkException) throwable).isOffline()) {
                                    curListener.onWarning(throwable);
                                } else {
                                    curListener.onNetworkError(throwable);
                                }
                            } else {
                                curListener.onError(throwable);
                            }
                        }
                    }
                }
        );
    }

    /**
     * Delivers a success to a snapshot of the listeners on the main scheduler, so it can be called
     * from any thread.
     */
    private void dispatchValue(final CourseProperties properties) {
        final Set<Listener> listenersCopy;
        synchronized (lock) {
            listenersCopy = new HashSet<>(listeners);
        }
        mainThreadExecutor.scheduleDirect(
                new Runnable() {
                    @Override
                    public void run() {
                        for (Listener curListener : listenersCopy) {
                            curListener.onSuccess(properties);
                        }
                    }
                }
        );
    }

    public void addListener(Listener listener) {
        synchronized (lock) {
            listeners.add(listener);
        }
    }

    public void register(HoudiniManager houdiniManager) {
        // Casts to the raw handler type so the wildcard-typed field fits the manager's method;
        // unregister must pass this same instance to remove it.
        houdiniManager.addListener(HoudiniEventType.COURSE_MODULES, (HoudiniEventHandler) modulesListener);
    }

    /**
     * Cancels the in-flight request and any pending delayed refetch but leaves fetchingCourseId
     * set; reset clears that too.
     */
    public void dispose() {
        DisposableUtils.dispose(fetchSubscription);
        DisposableUtils.dispose(retrySubscription);
    }

    /**
     * Fetches the latest course properties, which hold the course module status.
     * Listeners are notified of the result.
     *
     * @param courseId   ID of the course being navigated.
     * @param sessionKey key passed along with the request. May be null.
     */
    public void fetchModules(String courseId, String sessionKey) {
        // courseId must be non-null because equals is called on it. A repeat call for the course
        // already in flight does nothing; a call for another course disposes the old request and
        // takes over.
        synchronized (lock) {
            if (courseId.equals(fetchingCourseId)) {
                LogDispatcher.debug(TAG, "already fetching for this course id: " + courseId);
                return;
            }
            DisposableUtils.dispose(fetchSubscription);
            fetchingCourseId = courseId;
        }
        LogDispatcher.debug(TAG, "fetching latest value from api...");
        // Only subscribeOn is set, so the callbacks run on whatever thread the repository emits
        // on; that is why they lock and why dispatching moves to the main scheduler.
        api.getCachedPage(courseId, sessionKey)
                .subscribeOn(ioScheduler)
                .subscribe(new ResultObserver<CourseProperties>() {
                    @Override
                    public void onError(Throwable throwable) {
                        LogDispatcher.debug(HoudiniModulesTracker.TAG, "failed to fetch latest value from api");
                        synchronized (lock) {
                            // A result for a course no longer in flight, e.g. course A finishing
                            // after fetchModules(B), is dropped without touching state or
                            // listeners.
                            if (!courseId.equals(fetchingCourseId)) {
                                return;
                            }
                            fetchingCourseId = null;
                            // Clearing the value makes the is* queries answer false after any
                            // failed fetch.
                            latestValue = null;
                        }
                        dispatchError(throwable);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // Stored without the lock; this is the handle that fetchModules and
                        // dispose cancel.
                        fetchSubscription = disposable;
                    }

                    @Override
                    public void onSuccess(CourseProperties courseProperties) {
                        LogDispatcher.debug(HoudiniModulesTracker.TAG, "fetched latest value from api");
                        synchronized (lock) {
                            if (!courseId.equals(fetchingCourseId)) {
                                return;
                            }
                            fetchingCourseId = null;
                            latestValue = courseProperties;
                        }
                        dispatchValue(courseProperties);
                    }
                });
    }

    /**
     * Callbacks chosen by dispatchValue and dispatchError, all invoked on the main scheduler.
     */
    public interface Listener extends ValueObserver<CourseProperties>, ErrorListener {

        void onRestricted();

        /** A fetch that failed on the network while online (offline is only a warning). */
        void onNetworkError(Throwable throwable);

        void onPaymentRequired();
    }

    public boolean isModulesAllowed() {
        // Read once into a local so the null check and the call see the same value even if a fetch
        // replaces it meanwhile; no fetch yet, or a failed last fetch, gives false.
        CourseProperties properties = latestValue;
        return properties != null ? properties.getModules().isAllowed() : false;
    }

    /** Whether the course is open to the student: its modules may be opened. */
    public boolean isEnabled() {
        return isModulesAllowed();
    }

    /** Whether the course's modules can be used now (isModulesAllowed, under the page screen's name). */
    public boolean isAvailable() {
        return isModulesAllowed();
    }

    public boolean isModulesRestricted() {
        // Same single read as isModulesAllowed; false when there is no value.
        CourseProperties properties = latestValue;
        return properties != null ? properties.getModules().isRestricted() : false;
    }

    /** Whether the course's live modules reach this student now (isModulesAllowed, under the page's name). */
    public boolean isConnected() {
        return isModulesAllowed();
    }

    public CourseProperties getLatestValue() {
        // May be null; see latestValue.
        return latestValue;
    }

    public void reset() {
        // Besides disposing, clears the in-flight course so the next fetchModules for the same
        // course sends a new request instead of returning early.
        this.dispose();
        synchronized (lock) {
            fetchingCourseId = null;
        }
    }

    public void removeListener(Listener listener) {
        synchronized (lock) {
            listeners.remove(listener);
        }
    }

    public void unregister(HoudiniManager houdiniManager) {
        houdiniManager.removeListener(HoudiniEventType.COURSE_MODULES, (HoudiniEventHandler) modulesListener);
    }
}
