package unnamed;

import io.reactivex.Completable;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Action;
import io.reactivex.functions.Function;
import com.belrelor.android.app.courses.models.Course;
import com.belrelor.android.app.logging.LogDispatcher;
import com.belrelor.android.app.network.ServerAddress;
import com.belrelor.android.app.network.logged_in.LoggedInComponent;
import com.belrelor.android.app.session.user.models.User;
import com.belrelor.android.app.util.metrics.Subject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Responsible for all session related actions and managing session listeners.
 * <p>
 * <p>Sessions can be started and ended. Whenever the stored session changes, registered session
 * listeners are notified of the new session or of the logout.
 */
public class SessionManager {
    private static final String TAG = "QI2";

    private SessionRepository sessionRepository;
    private LoginApi loginApi;
    private SessionComponentProvider componentProvider;
    private ValueStore<UserSession> sessionStore;
    private ResultSink<List<Course>> courses;
    private Scheduler executor;
    private final MetricReporter analytics;
    private ValueStore.Observer<UserSession> sessionListenerCallback;
    /**
     * Guards only the listeners set; the session fields are not accessed under it.
     */
    private final Object lock;
    private Set<SessionListener> listeners;
    /**
     * Fallback for getActiveSession when the store is empty; written by the store observer, both
     * login chains and endCurrentSession.
     */
    private volatile UserSession currentSession;

    /**
     * Constructor.
     *
     * @param sessionRepository Repository for retrieving user data
     * @param loginApi          Login API
     * @param componentProvider Provides SessionComponent
     * @param sessionStore      Local store of the current session
     * @param courses           Course list, cleared when the session ends
     * @param executor          Executor for abstracting RX calls
     * @param analytics         Instance that reports analytics
     */
    public SessionManager(SessionRepository sessionRepository,
                          LoginApi loginApi,
                          SessionComponentProvider componentProvider,
                          ValueStore<UserSession> sessionStore,
                          ResultSink<List<Course>> courses,
                          Scheduler executor,
                          MetricReporter analytics) {
        this.sessionRepository = sessionRepository;
        this.loginApi = loginApi;
        this.componentProvider = componentProvider;
        this.sessionStore = sessionStore;
        this.courses = courses;
        this.executor = executor;
        this.analytics = analytics;
        // Mirrors every store change into currentSession before notifying; a null value counts as
        // a logout, any other value as a session change.
        this.sessionListenerCallback = new ValueStore.Observer<UserSession>() {
            @Override
            public void onChanged(UserSession currSession) {
                currentSession = currSession;
                if (currSession == null) {
                    notifyLogout();
                } else {
                    notifySessionChanged(currSession);
                }
            }
        };
        this.lock = new Object();
        this.listeners = new HashSet<>();
        // Registered last, so lock and listeners already exist should the store call back during
        // addObserver.
        sessionStore.addObserver(sessionListenerCallback);
    }

    /**
     * Fails the chain with a SessionException when a session already exists, after reporting and
     * logging it.
     */
    private Completable ensureNoActiveSession() {
        return Completable.fromAction(new Action() {
            @Override
            public void run() throws Exception {
                final UserSession existing = getActiveSession();
                if (existing != null) {
                    SessionException eh = new SessionException();
                    analytics.reportError("session already exists", Subject.Login,
                            new HashMap<String, Object>() {{
                                // Assumes the existing session has user info and a user; a null
                                // there would throw inside the action.
                                put("existing_session_user_id", existing.getUserInfo().getUser().getId());
                            }}, eh);
                    LogDispatcher.warn(TAG, "session already exists", eh);
                    throw eh;
                }
            }
        }).subscribeOn(executor);
    }

    /**
     * Fires an endpoint to retrieve info for the given user and constructs a new session from it.
     *
     * @param jwt    Login name or user id the session is created for
     * @param config Current user's config
     * @return The new session
     */
    private Single<UserSession> createSession(final String jwt, final ServerConfig config) {
        // The first argument is the username in regular login and the user id in SSO login; both
        // reach fetchUser unchanged.
        return this.sessionRepository.fetchUser(jwt, config)
                .map(new Function<User, UserSession>() {
                    @Override
                    public UserSession apply(User user) {
                        return new UserSession.Builder()
                                .setUser(user)
                                .setConfig(config)
                                .build();
                    }
                });
    }

    private void notifyLogout() {
        final Set<SessionListener> snapshot;
        synchronized (lock) {
            // Copied under the lock so listeners can add or remove themselves during dispatch, and
            // callbacks run without holding it.
            snapshot = new HashSet<>(this.listeners);
        }

        // Listeners are called later on the executor, not on the caller's thread.
        executor.scheduleDirect(new Runnable() {
            @Override
            public void run() {
                for (SessionListener listener : snapshot) {
                    listener.onLogout();
                }
            }
        });
    }

    private Single<UserSession> loginRegular(
            final String username, final String secret, final ServerAddress address) {
        // Order: check for an existing session, log in to get the config, fetch the user, then set
        // up the logged-in component.
        return ensureNoActiveSession()
                .andThen(this.loginApi.login(username, secret, address))
                .flatMap(new Function<ServerConfig, SingleSource<UserSession>>() {
                    @Override
                    public SingleSource<UserSession> apply(ServerConfig db) {
                        return SessionManager.this.createSession(username, db);
                    }
                })
                // then call create components
                .flatMap(new Function<UserSession, SingleSource<UserSession>>() {
                    @Override
                    public SingleSource<UserSession> apply(UserSession ch) throws Exception {
                        // Set before the component step; the error handler below clears it if the
                        // steps below throw.
                        currentSession = ch;
                        ComponentContainer componentContainer = componentProvider.getContainer();
                        // The component is built only when no logged-in component is registered.
                        if (componentContainer
                                .getComponent(LoggedInComponent.class) == null) {
                            ServerAddress address = ch.getConfig().getServerAddress();
                            String id = ch.getUserInfo().getUser().getLoginId();

                            LoggedInComponent component = componentContainer.getAppComponent()
                                    .plusLoggedIn(new ComponentArgs(address, id));
                            componentContainer.getComponentRegistry().register(component, componentContainer.getAppComponent())
                                    .commit();

                            LogDispatcher.debug(TAG, "create Logged-In Component (regular login): "
                                    + component);
                            component.getUnusedSecond();
                        }
                        return Single.just(ch);
                    }
                })
                // On specific known errors, do nothing, just return error to user
                // On all other errors, make sure to logout and remove any partial or corrupt
                // session information.
                .subscribeOn(executor)
                .onErrorResumeNext(new Function<Throwable, SingleSource<UserSession>>() {
                    @Override
                    public SingleSource<UserSession> apply(Throwable throwable) {
                        if (throwable instanceof SessionException) {
                            return Single.error(throwable);
                        }

                        currentSession = null;
                        // Clears the repository, then logs out, then re-emits the original error;
                        // if the cleanup itself fails, that error is emitted instead.
                        return Completable.concatArray(
                                sessionRepository.clear(),
                                loginApi.logout()
                        ).andThen(Single.error(throwable));
                    }
                });
    }

    public void addListener(SessionListener listener) {
        synchronized (lock) {
            // Backed by a set, so adding the same listener twice registers it once.
            this.listeners.add(listener);
        }
    }

    /**
     * Clears current session data and fires a logout call.
     *
     * @return Completable that can be used to trigger or chain the session logout
     */
    public Completable endCurrentSession() {
        LogDispatcher.info(TAG, "endCurrentSession : Ending current session");
        // Steps run in order and stop at the first failure, so currentSession and the course list
        // are reset only after both clear and logout succeed.
        return Completable.concatArray(
                this.sessionRepository.clear(),
                this.loginApi.logout(),
                Completable.fromRunnable(new Runnable() {
                    @Override
                    public void run() {
                        currentSession = null;
                        courses.clear();
                    }
                })
        ).subscribeOn(executor);
    }

    /**
     * Returns the stored user session, or the current one if none is stored.
     */
    public UserSession getActiveSession() {
        // A stored session wins over currentSession, even when the two differ.
        UserSession session = this.sessionStore.getValue();
        if (session != null) {
            return session;
        }
        return this.currentSession;
    }

    public String getCurrentUserId() {
        // Reads only currentSession, not the store, so this can be null while getActiveSession
        // returns a session.
        UserSession session = currentSession;
        if (session != null) {
            return session.getUserInfo().getUser().getId();
        }
        return null;
    }

    public void notifySessionChanged(final UserSession session) {
        final Set<SessionListener> snapshot;
        synchronized (lock) {
            snapshot = new HashSet<>(this.listeners);
        }

        executor.scheduleDirect(new Runnable() {
            @Override
            public void run() {
                for (SessionListener listener : snapshot) {
                    listener.onSessionChanged(session);
                }
            }
        });
    }

    /**
     * A dispatch that has already taken its snapshot may still call a listener removed here.
     */
    public void removeListener(SessionListener listener) {
        synchronized (lock) {
            this.listeners.remove(listener);
        }
    }

    // SSO login
    public Single<UserSession> startNewSession2(String userId, ServerConfig config) {
        LogDispatcher.debug(TAG, "startNewSession(U,C) : Starting new session for " + userId);
        // Saves the config before fetching the user; no credentials are exchanged here, unlike the
        // regular login.
        return ensureNoActiveSession()
                .andThen(this.loginApi.saveConfig(config))
                .andThen(createSession(userId, config))
                // then call create components
                .flatMap(new Function<UserSession, SingleSource<UserSession>>() {
                    @Override
                    public SingleSource<UserSession> apply(UserSession ch) throws Exception {
                        currentSession = ch;
                        ComponentContainer componentContainer = componentProvider.getContainer();
                        // Same rule as the regular login: an existing logged-in component is
                        // reused.
                        if (componentContainer
                                .getComponent(LoggedInComponent.class) == null) {
                            ServerAddress address = ch.getConfig().getServerAddress();
                            String id = ch.getUserInfo().getUser().getLoginId();

                            LoggedInComponent component = componentContainer.getAppComponent()
                                    .plusLoggedIn(new ComponentArgs(address, id));
                            componentContainer.getComponentRegistry().register(component, componentContainer.getAppComponent())
                                    .commit();

                            LogDispatcher.debug(TAG, "create Logged-In Component (sso login): "
                                    + component);
                            component.getUnusedSecond();
                        }
                        return Single.just(ch);
                    }
                })
                .subscribeOn(executor)
                // On specific known errors, do nothing, just return error to user
                // On all other errors, make sure to log out and remove any partial or corrupt
                // session information.
                .onErrorResumeNext(new Function<Throwable, SingleSource<UserSession>>() {
                    @Override
                    public SingleSource<UserSession> apply(Throwable throwable) {
                        // Every failure is logged here, including session errors that are passed
                        // on without cleanup.
                        LogDispatcher.warn(TAG, "startNewSession(U,C) : Session creation failed",
                                throwable);
                        if (throwable instanceof SessionException) {
                            return Single.error(throwable);
                        }

                        currentSession = null;
                        return Completable.concatArray(
                                sessionRepository.clear(),
                                loginApi.logout()
                        ).andThen(Single.error(throwable));
                    }
                });
    }

    public Single<UserSession> login(String username, String secret, ServerAddress address) {
        return loginRegular(username, secret, address);
    }

    // The other names callers use for the calls above.
    public String scopedKey(String key) {
        return PreferencesStore.scopedKey(this, key);
    }

    public UserSession getSession() {
        return getActiveSession();
    }

    public UserSession currentSession() {
        return getActiveSession();
    }

    public UserSession activeSession() {
        return getActiveSession();
    }

    public Single<UserSession> startNewSession(String userId, ServerConfig config) {
        return startNewSession2(userId, config);
    }

    public Completable logOut() {
        return endCurrentSession();
    }

    /**
     * Both callbacks run on the executor, each with a snapshot of the listeners taken when the
     * change was seen.
     */
    public interface SessionListener {
        public void onLogout();

        public void onSessionChanged(UserSession session);
    }
}
