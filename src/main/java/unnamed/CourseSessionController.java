/*
 * Holds the single open course session, with its CourseComponent and feature-flag source, and
 * tells registered listeners when the session changes. setSession tears down a different previous
 * session, notifies null, installs the new one, caches it and then notifies with it; endSession
 * clears and notifies null. Only the listener set is guarded by the lock; each notification copies
 * that set and runs on the Scheduler. Flag checks fall back to each flag's default while no flag
 * service is set.
 */
package unnamed;

import io.reactivex.Scheduler;
import com.belrelor.android.app.course.dagger_component.CourseComponent;
import com.belrelor.android.app.logging.LogDispatcher;
import com.belrelor.android.app.network.logged_in.LoggedInComponent;
import com.belrelor.android.app.repository.features.launchdarkly.FeatureFlag;
import com.belrelor.android.app.repository.features.launchdarkly.FeatureFlags;

import java.util.HashSet;
import java.util.Set;

public class CourseSessionController {

  private static final String TAG = "";
  private CourseSession currentSession;
  private CourseComponent courseComponent;
  private FeatureFlagService featureFlagProvider;
  /**
   * Null means not yet computed; setSession and clearSession reset it so each session reads the
   * flag afresh.
   */
  private Boolean cachedContentServiceDiscussions = null;

  private final Scheduler executor;
  private final SessionCache cache;
  private final CourseSessionComponents componentProvider;
  private final Set<SessionListener> listeners;
  private final Object lock;

  public CourseSessionController(final Scheduler executor, final SessionCache cache, final CourseSessionComponents componentProvider) {
    this.executor = executor;
    this.cache = cache;
    this.componentProvider = componentProvider;
    this.listeners = new HashSet<>();
    this.lock = new Object();
  }

  public void addListener(final SessionListener listener) {
    synchronized (lock) {
      listeners.add(listener);
    }
  }

  public void endSession() {
    // With no open session this returns at once, so listeners are not sent a second null.
    if (currentSession == null) {
      return;
    }

    clearSession();
    notifyListenersAsync(null);
  }

  public String getSessionId() {
    if (currentSession != null) {
      return currentSession.getCourseId();
    } else {
      return null;
    }
  }

  public String getSessionKey() {
    if (currentSession != null) {
      // The key is the course code taken from the session's base details.
      return currentSession.getCourse().getBaseDetails().getCourseCode();
    } else {
      return null;
    }
  }

  /** The open course's id (the session id), or null when no course is open. */
  public String getCourseId() {
    return getSessionId();
  }

  public String currentCourseId() {
    return getSessionId();
  }

  public CourseSession getSession() {
    return currentSession;
  }

  public void removeListener(final SessionListener listener) {
    synchronized (lock) {
      listeners.remove(listener);
    }
  }

  public void setSession(final CourseSession session, FeatureFlagService featureFlags) {

    // The session must not be null, because equals is called on it; for an equal session, the
    // featureFlags argument is ignored as well.
    if (session.equals(currentSession)) {
      // Already in a session for this course.
      return;
    }

    // Listeners get null for the old session before the new session, as two tasks scheduled in
    // that order.
    if (currentSession != null) {
      clearSession();
      notifyListenersAsync(null);
    }

    featureFlagProvider = featureFlags;
    cachedContentServiceDiscussions = null;
    currentSession = session;
    // clearSession set courseComponent to null, and it starts out null, so a fresh component is
    // built here.
    courseComponent = createCourseComponent();
    cache.put(currentSession);

    notifyListenersAsync(currentSession);
  }

  public boolean isUseContentService() {
    return isFeatureEnabled(FeatureFlags.INSTANCE.getUseContentService());
  }

  public boolean isUseContentServiceDiscussions() {
    // Computed at most once per session; false while no session is open; unlike isFeatureEnabled,
    // it reads featureFlagProvider directly, with no default fallback.
    if (cachedContentServiceDiscussions == null) {
      cachedContentServiceDiscussions =
          currentSession != null
              && featureFlagProvider.get(FeatureFlags.INSTANCE.getUseContentServiceDiscussions());
    }
    return cachedContentServiceDiscussions;
  }

  public boolean isCsmAttendance() {
    return isFeatureEnabled(FeatureFlags.INSTANCE.getCsmAttendance());
  }

  public boolean isCsmQuestionService() {
    return isFeatureEnabled(FeatureFlags.INSTANCE.getCsmQuestionService());
  }

  /** Questions are fetched from the question service (the new fetch) when its flag is on. */
  public boolean isNewFetchEnabled() {
    return isCsmQuestionService();
  }

  /**
   * Returns the existing {@link CourseComponent} or creates one for the current session.
   */
  private CourseComponent createCourseComponent() {
    if (courseComponent != null) {
      return courseComponent;
    }

    LoggedInComponent loggedInComponent = componentProvider.get().getLoggedInComponent();
    CourseComponent component = loggedInComponent.getCourseComponent();
    componentProvider.get()
        .courseComponentBuilder()
        .courseComponent(component, loggedInComponent)
        .build();
    LogDispatcher.debug(TAG, "create Course Component: ".concat(String.valueOf(component)));
    component.getSessionObject();
    return component;
  }

  private void destroyCourseComponent() {
    // Does nothing when no component exists, so repeated clears are harmless.
    if (courseComponent != null) {
      LogDispatcher.debug(TAG, "destroy Course Component: ".concat(String.valueOf(courseComponent)));
      courseComponent.getSharedObject();
      componentProvider.get()
          .courseComponentBuilder()
          .remove(courseComponent)
          .build();
      courseComponent = null;
    }
  }

  private void clearSession() {
    currentSession = null;
    cachedContentServiceDiscussions = null;
    destroyCourseComponent();
    cache.clear();
  }

  private boolean isFeatureEnabled(final FeatureFlag<Boolean> featureFlag) {
    // Before the first setSession the provider is null, so each flag gives its default value.
    return (featureFlagProvider == null) ? featureFlag.getDefault() :
        featureFlagProvider.get(featureFlag);
  }

  private static void notifyListeners(final Set<SessionListener> listeners, final CourseSession session) {
    for (SessionListener listener : listeners) {
      listener.onSessionChanged(session);
    }
  }

  private void notifyListenersAsync(final CourseSession session) {

    final Set<SessionListener> listenersCopy;
    synchronized (lock) {
      // Copied under the lock so the task iterates without holding it and is unaffected by later
      // add or remove calls.
      listenersCopy = new HashSet<SessionListener>(listeners);
    }
    // The session is captured when scheduled, so each task reports the state at that moment, even
    // if another change follows.
    executor.scheduleDirect(() -> notifyListeners(listenersCopy, session));
  }

  public interface SessionListener {

    void onSessionChanged(CourseSession session);
  }
}
