/*
 * At startup, reports a non-fatal exception to Crashlytics when the session manager has no active
 * session; startup then continues.
 */
package unnamed

import com.google.firebase.crashlytics.FirebaseCrashlytics

class UserSessionStartup(
    private val sessionManager: SessionManager,
    private val crashlytics: FirebaseCrashlytics,
) : SuspendingStartable {
    override suspend fun start() {
        if (sessionManager.getActiveSession() == null) {
            crashlytics.recordException(IllegalStateException("user session is null"))
        }
    }
}
