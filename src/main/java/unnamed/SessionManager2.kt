/*
 * Hands out the current session id and starts a new session when the current one has outlived its
 * lifetime or when the timeout tracker reports expiry. Every getSessionId call records activity
 * with the tracker. A replacement session is written to sessionStorage before it becomes current,
 * and then each observer is told about it.
 */
package unnamed

import java.util.Collections
import java.util.concurrent.TimeUnit

class SessionManager2 constructor(
    private val clock: Clock6 = Clock6.getDefault(),
    private val sessionStorage: SessionHolder = SessionHolder.SessionHolderImpl(),
    private val timeoutHandler: SessionTimeoutTracker,
    private val idGenerator: IdGenerator = IdGenerator.Default,
    private val sessionLifetimeNanos: Long = TimeUnit.HOURS.toNanos(4)
) : SessionProvider {
    /**
     * Starts as the empty session, which init writes to storage before any id is requested.
     */
    private var currentSession = Session.empty()
    private val observers: MutableList<SessionListener> =
        Collections.synchronizedList(mutableListOf())

    companion object {
        @JvmStatic
        fun create(timeoutHandler: SessionTimeoutTracker, sessionLifetimeNanos: Long) = SessionManager2(
            timeoutHandler = timeoutHandler,
            sessionLifetimeNanos = sessionLifetimeNanos
        )
    }

    init {
        sessionStorage.setSession(currentSession)
    }

    override fun getSessionId(): String {
        var session = currentSession
        // Either check alone forces a new session. For example, with the default four-hour
        // lifetime, a session that started at 0 is replaced once now reaches four hours' worth of
        // nanoseconds.
        if (isSessionExpired() || timeoutHandler.isSessionExpired()) {
            val nextSessionId = idGenerator.generateId()
            val newSession = Session.SessionBuilder(nextSessionId, clock.now())
            sessionStorage.setSession(newSession)
            session = newSession
        }
        // Activity is recorded after the expiry check, so this call cannot refresh the timeout
        // before that timeout has been tested.
        timeoutHandler.recordActivity()

        // Compared with equals. When no new session was made, session is still currentSession and
        // no observer is notified.
        if (session != currentSession) {
            val previousSession = currentSession
            currentSession = session

            // Observers are called in list order, and each one receives onSessionStarted before
            // onSessionChanged with the old and new sessions.
            observers.forEach { observer ->
                observer.onSessionStarted(currentSession)
                observer.onSessionChanged(
                    newSession = currentSession,
                    oldSession = previousSession
                )
            }
        }
        return currentSession.id
    }

    private fun isSessionExpired(): Boolean {
        val sessionStartTime = currentSession.startTimestamp()
        // Reaching the lifetime exactly counts as expired, because the test is >=.
        return clock.now() - sessionStartTime >= sessionLifetimeNanos
    }
}
