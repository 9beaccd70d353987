/*
 * Keeps Firebase sign-in matched to the requested course. setCourseId clears cached state and
 * calls syncSignIn, which takes one of four paths: report success when the token's course id
 * already matches, sign in with the cached config's custom token, create or reuse a named
 * FirebaseApp, or fetch a new config. Failed or offline fetches are retried on a fetchScheduler
 * timer and handed back to uiScheduler. Once an app exists, its auth state listener reads the
 * user's token claims into tokenCourseId and calls syncSignIn again, so each auth change
 * recomputes the state. Sign-in status goes out through signInStateSubject only when it changes,
 * and courseIdState records the course of each successful sign-in or token read.
 */
package unnamed

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GetTokenResult
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.FirebaseFirestore
import com.belrelor.android.app.logging.LogDispatcher
import com.belrelor.android.app.util.device.connection.ConnectionStateMonitor
import com.belrelor.android.app.util.metrics.MetricEvent
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Keeps the Firebase app, auth and Firestore instances in sync with the current course.
 * [courseConfig] caches the fetched config and is reused for sign-in while it is set.
 *
 * @param uiScheduler thread responsible for calling firebase operations, config fetch
 * @param fetchScheduler thread responsible for scheduling config fetches
 */
open class FirebaseAppManager(private val appContext: Context,
                              private val userSessionManager: SessionManager,
                              private val configFetcher: CourseConfigFetcher,
                              private val uiScheduler: Scheduler,
                              private val fetchScheduler: Scheduler,
                              private val signInStateSubject: SignInStateSubject<Boolean>,
                              private val connectionStateMonitor: ConnectionStateMonitor,
                              private val firebaseWrapper: FirebaseHelper,
                              private val metricReporter: MetricReporter) {

    /**
     * Cleared on every course change and on reset; while set, syncSignIn reuses it instead of
     * fetching.
     */
    private var courseConfig: CourseConfig? = null

    /**
     * Initialized in [createFirebaseApp].
     */
    private var firebaseApp: FirebaseApp? = null
    /**
     * Null until createFirebaseApp runs; while null, syncSignIn and a fetch success create the app
     * instead of signing in.
     */
    private var firebaseAuth: FirebaseAuth? = null
    /**
     * getCollection and getDocument return null while this is unset.
     */
    private var firestore: FirebaseFirestore? = null

    private val loggingEnabled = true

    /**
     * Starts empty and is written on each successful sign-in and each token read; awaitCourseSync
     * waits on it.
     */
    private val courseIdState = MutableStateFlow("")

    /**
     * Course id taken from the signed-in user's token claims. If it differs from [courseId],
     * [courseConfig] is used to sign in with [CourseConfig.customToken].
     */
    private var tokenCourseId = ""
    /**
     * Requested course; empty means no course, which makes syncSignIn publish false and sign out.
     */
    private var courseId = ""

    /**
     * Lets only one config fetch run at a time; cleared on fetch success, fetch error and reset.
     */
    private var isFetching = false

    /**
     * Set when signOut is issued and cleared by the next auth state callback, so repeated
     * syncSignIn calls issue only one signOut.
     */
    private var isSigningOut = false

    /**
     * Pending delayed refetch; it is disposed before a new one is scheduled, so at most one timer
     * is pending.
     */
    private var retryDisposable: Disposable? = null

    /**
     * Current config fetch subscription, disposed before a new fetch starts and on reset.
     */
    private var fetchDisposable: Disposable? = null

    private fun log(text: String) {
        if (loggingEnabled) LogDispatcher.debug(TAG, text)
    }

    @Suppress("MemberVisibilityCanBePrivate")
    open fun getMetrics(errorMessage: String = "",
                        errorReason: String = ""): FirebaseManagerMetrics {
        // Snapshot of current state for metric reports; callers supply the error text.
        return FirebaseManagerMetrics(isSignedIn = isSignedIn(),
                                      courseId = courseId,
                                      authCourseId = tokenCourseId,
                                      errorMessage = errorMessage,
                                      errorReason = errorReason)
    }

    /**
     * Example: courseId "A" with tokenCourseId "A" publishes true; with tokenCourseId "B" it
     * publishes false, then prefers the cached config with existing auth, then the cached config
     * without auth, then a fetch.
     */
    private fun syncSignIn() {
        if (courseId.isNotEmpty()) {
            if (courseId == tokenCourseId) {
                publishSignInState(true)
                return
            }

            // Published before any sign-in attempt, so observers see false while the switch is in
            // progress.
            publishSignInState(false)

            courseConfig?.let { config ->
                firebaseAuth?.let {
                    signInWithCustomToken(it, config, courseId)
                } ?: run {
                    // Creating the app registers the auth listener, whose callback calls
                    // syncSignIn again once the user state is known.
                    createFirebaseApp(config, appContext)
                }
            } ?: run {
                fetchToken(courseId)
            }
        } else {
            // no course
            publishSignInState(false)
            // if a user is still signed in, sign out
            signOutIfNeeded()
        }
    }

    /**
     * Sets a new course id, syncs login state.
     *
     *  - if incoming course id == [courseId], no-op
     *  - else, syncs [courseId] & [courseConfig], resync sign in state
     */
    open fun setCourseId(newCourseId: String?) {
        // A null id and an empty id both mean no course.
        val courseId = newCourseId.orEmpty()
        if (courseId == this.courseId) return

        log(": setCourseId, old: ${this.courseId}, new: $courseId")
        this.courseId = courseId
        // Dropping the config and the token course forces syncSignIn to fetch a config for the new
        // course rather than trust the old state.
        courseConfig = null
        tokenCourseId = ""
        syncSignIn()
    }

    /**
     * Suspends until the signed-in course id equals [courseId], timing out after 10 seconds.
     */
    open suspend fun awaitCourseSync(courseId: String): String {
        val flow = courseIdState.withTimeout(10.seconds)
        return flow.firstMatching { it == courseId }
    }

    open fun observeSignInState(): Observable<Boolean> {
        // Both subscription and delivery run on uiScheduler.
        return signInStateSubject.subscribeOn(uiScheduler).observeOn(uiScheduler)
    }

    open fun isSignedIn(): Boolean {
        // A subject that holds no value yet counts as signed out.
        return signInStateSubject.currentValue() ?: false
    }

    /**
     * If [isSignedIn] state changed, publish next result via [signInStateSubject].
     */
    private fun publishSignInState(result: Boolean) {
        // Publishes only on change, so repeated syncSignIn calls do not emit duplicate values.
        if (result == isSignedIn()) return
        signInStateSubject.onNext(result)
    }

    /**
     * User is stale, sign out.
     */
    private fun signOutIfNeeded() {
        val currentUser = firebaseAuth?.currentUser
        // Does nothing when there is no auth instance or user, or while a sign-out is already
        // pending.
        if (currentUser == null || isSigningOut) return
        isSigningOut = true
        log(": auth.signOut() called")
        firebaseAuth?.signOut()
    }

    /**
     * Fetches firebase token from the server.
     * If there is no internet or the fetch errors, a re-fetch is scheduled to begin
     * after [RETRY_LIMIT_MS].
     */
    private fun fetchToken(courseId: String) {
        // A call during a fetch is dropped; the fetch result checks the course id again on
        // success.
        if (isFetching) {
            log(": ignoring fetch call, already fetching token, course id: $courseId")
            return
        }

        // When offline, no request is made and only a retry is scheduled after RETRY_LIMIT_MS.
        if (!connectionStateMonitor.isConnectedNow()) {
            log(": cannot fetch, no internet, course id: $courseId")
            scheduleRefetch(courseId)
            return
        }

        log(": fetching token, course id: $courseId")

        // Set before subscribing, so re-entrant calls from syncSignIn are dropped until this fetch
        // ends.
        isFetching = true

        disposeSilent(fetchDisposable)

        // Results are observed on uiScheduler, so the fields below are changed on that scheduler.
        configFetcher.fetchConfig(courseId)
                .observeOn(uiScheduler)
                .subscribe(object : SingleObserver<CourseConfig> {
                    override fun onSubscribe(d: Disposable) {
                        fetchDisposable = d
                    }

                    override fun onSuccess(value: CourseConfig) {
                        log(": token fetched, course id: $courseId")
                        // Cleared before the course check, so the syncSignIn call below can start
                        // a fetch for the new course.
                        isFetching = false
                        // The course changed during the fetch: the config is discarded and
                        // syncSignIn works from the new course id.
                        if (courseId != this@FirebaseAppManager.courseId) {
                            syncSignIn()
                            return
                        }
                        courseConfig = value
                        firebaseAuth?.let {
                            signInWithCustomToken(it, value, courseId)
                        } ?: run {
                            createFirebaseApp(value, appContext)
                        }
                    }

                    override fun onError(e: Throwable) {
                        log(": token fetch ERROR, course id: $courseId")
                        metricReporter.report(
                                event = MetricEvent.FirebaseError,
                                data = getMetrics(errorMessage = "could not fetch firebase config from brightleaf",
                                                  errorReason = "reason in attached exception").toFirebaseMap(),
                                throwable = e)
                        // The flag is cleared only after the retry is queued; the retry runs later
                        // on the timer.
                        scheduleRefetch(courseId)
                        isFetching = false
                    }
                })
    }

    /**
     * Reuses the app registered under the config's project id; otherwise it initialises one with
     * that name, then binds Firestore, auth and the auth listener.
     */
    private fun createFirebaseApp(config: CourseConfig, context: Context) {
        val newAppName = config.firebaseConfig().projectId
        val existingFirebaseApp = firebaseWrapper.getApps2(context).firstOrNull {
            it.appName() == newAppName
        }

        val firebaseApp = if (existingFirebaseApp != null) {
            log(": createFirebaseApp: existing app found, app name: ${existingFirebaseApp.appName()}")
            existingFirebaseApp
        } else {
            try {
                val firebaseOptions = config.firebaseConfig().toFirebaseOptions()
                firebaseWrapper.initializeApp2(context, firebaseOptions, newAppName).also {
                    log(": createFirebaseApp: new app created, app name: ${it.appName()}")
                }
            } catch (e: Exception) {
                log(": createFirebaseApp: ERROR ${e.localizedMessage}")
                metricReporter.report(
                        event = MetricEvent.FirebaseError,
                        data = getMetrics(errorMessage = "cannot initialize firebase app",
                                          errorReason = "app with this name already exists")
                                .toFirebaseMap()
                                .apply { put("existing_firebase_app_name", value = newAppName) },
                        throwable = e
                )
                fetchToken(courseId)
                return
            }
        }.also {
            // Stored only on the success paths; the catch branch returns before this point.
            this.firebaseApp = it
        }

        firestore = firebaseWrapper.getFirestore(firebaseApp = firebaseApp)

        firebaseAuth = firebaseWrapper.getAuth(firebaseApp = firebaseApp)

        firebaseAuth?.let {
            // The same listener instance is removed and then added, so it is registered once even
            // when an existing app is reused.
            if (loggingEnabled) log(": createFirebaseApp: adding AuthState listener")
            // remove before adding so the listener is registered only once
            it.removeAuthStateListener(authStateListener)
            it.addAuthStateListener(authStateListener)
        } ?: run {
            log(": createFirebaseApp: ERROR adding AuthState listener, auth = null")
            metricReporter.report(
                    event = MetricEvent.FirebaseError,
                    data = getMetrics(
                            errorMessage = "error adding firebase auth state listener",
                            errorReason = "firebase auth object is null").toFirebaseMap()
            )
            // With no auth instance no listener can drive sign-in, so a fetch is started again.
            fetchToken(courseId)
        }
    }

    private fun scheduleRefetch(courseId: String) {
        // Each call replaces any pending retry.
        log(": scheduling re-fetch in, $RETRY_LIMIT_MS ms, course id: $courseId")
        disposeSilent(retryDisposable)

        retryDisposable = fetchScheduler.schedule(
                { postRefetch(courseId) },
                RETRY_LIMIT_MS, TimeUnit.MILLISECONDS
        )
    }

    /**
     * The timer fires on fetchScheduler; post hands fetchToken to uiScheduler, where the rest of
     * the state is changed.
     */
    private fun postRefetch(courseId: String) = uiScheduler.post { fetchToken(courseId) }

    private fun signInWithCustomToken(app: FirebaseAuth, config: CourseConfig, courseId: String) {
        // The complete listener runs on both outcomes but acts only when the task has an
        // exception; after a success the auth listener reads the new token.
        app.signInWithCustomToken(config.customToken())
                .addOnSuccessListener { onSignInSuccess(courseId, it) }
                .addOnCompleteListener { onSignInFailure(it) }
    }

    private fun onSignInSuccess(courseId: String, result: AuthResult) {
        log(": success signIn for courseId: $courseId")
        // Lets awaitCourseSync callers waiting for this course continue.
        courseIdState.value = courseId

    }

    private fun onSignInFailure(task: Task<AuthResult>) {
        val e = task.exception
        if (e != null) {
            log(": signInWithCustomToken ERROR, ${e.localizedMessage}")
            metricReporter.report(MetricEvent.FirebaseError, getMetrics(errorMessage = "could not sign in with firebase token",
                                                                        errorReason = "reason in attached exception").toFirebaseMap(),
                                  e)
            // Retries with the current target course, which may differ from the course this
            // attempt was made for.
            fetchToken(this.courseId)
        }
    }

    private fun onTokenTaskComplete(task: Task<GetTokenResult>) {
        // Example: a claim "course_id" of 42 becomes "42"; a missing claim or a failed task gives
        // "", which never matches a non-empty courseId.
        tokenCourseId = if (task.isSuccessful) {
            task.result.claims["course_id"]?.toString().orEmpty()
        } else {
            metricReporter.report(event = MetricEvent.FirebaseError,
                                  data = getMetrics(errorMessage = "could not parse token from firebase user",
                                                    errorReason = "reason in attached exception").toFirebaseMap(),
                                  throwable = task.exception)
            ""
        }
        // Also written when the value is empty, so awaitCourseSync sees the signed-in course as
        // well as its loss.
        courseIdState.value = tokenCourseId
        syncSignIn()
    }

    /**
     * A single instance, so removeAuthStateListener in createFirebaseApp and reset removes the
     * same listener that was added.
     */
    private val authStateListener = FirebaseAuth.AuthStateListener { app ->
        handleAuthState(app)
    }

    private fun handleAuthState(app: FirebaseAuth) {
        // Any auth change, including the one caused by a signOut, ends the pending sign-out.
        isSigningOut = false

        val currentUser = app.currentUser

        return currentUser?.run {
            // Reads the ID token without forcing a refresh; the claims are handled in
            // onTokenTaskComplete.
            getIdToken(false).addOnCompleteListener { onTokenTaskComplete(it) }
            return@run
        } ?: run {
            // No user means no course, so syncSignIn either publishes true nowhere or starts a
            // sign-in.
            tokenCourseId = ""
            return syncSignIn()
        }
    }

    /**
     * courseId, tokenCourseId and courseIdState keep their values, so a later setCourseId with the
     * same id returns early.
     */
    open fun reset() {
        firebaseAuth?.removeAuthStateListener(authStateListener)

        disposeSilent(fetchDisposable)
        disposeSilent(retryDisposable)

        // Published before the instances are dropped, so observers see false even though no
        // listener remains.
        publishSignInState(false)

        firebaseAuth = null
        firestore = null
        firebaseApp = null
        courseConfig = null

        isSigningOut = false
        isFetching = false
    }

    open fun getCollection(collectionPath: String): CollectionReference? {
        return firestore?.collection(collectionPath)
    }

    /**
     * Returns the id resolved from the active user session.
     *
     * @return The resolved id, or an empty string if there is no active session
     */
    open fun getCurrentUserId(): String =
            userSessionManager.getActiveSession()?.let { ServerEnvironment.resolveServerEnvironment(it) }.orEmpty()

    open fun getDocument(documentPath: String): DocumentReference? {
        return firestore?.document(documentPath)
    }

    companion object {

        // delay before a config re-fetch is attempted
        private const val RETRY_LIMIT_MS = 5000L

        /**
         * Falls back to a literal name if simpleName is null.
         */
        private val TAG = FirebaseAppManager::class.simpleName ?: "FirebaseAppManager"
    }
}
