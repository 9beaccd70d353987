/*
 * Builds LaunchDarkly evaluation contexts from the signed-in user session and the active course
 * session, and publishes them as flows. Each flow registers a listener on its manager only while
 * it is collected, and removes it when collection ends. Authenticated contexts are keyed by a
 * server-fetched user key once loadUserData has cached one; otherwise they use a namespace and
 * user id pair. anonymousContext clears that cached key, so a logout forces a fresh fetch on the
 * next load.
 */
package com.belrelor.android.app.repository.features.launchdarkly

import android.os.Build
import androidx.annotation.Keep
import com.launchdarkly.sdk.LDContext
import java.io.IOException
import javax.inject.Provider
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ActiveCourseSession
import unnamed.AppWrapper
import unnamed.CourseSessionManager
import unnamed.MetricManager
import unnamed.ServerEnvironment
import unnamed.ServerUserKey
import unnamed.SessionManager
import unnamed.UserSession

@Keep
class LaunchDarklyContextBuilder(
    private val sessionManager: SessionManager,
    private val courseSessionManager: CourseSessionManager,
    private val appWrapper: AppWrapper,
    private val metricManagerProvider: Provider<MetricManager>,
    private val dispatcher: CoroutineContext,
) {
    /**
     * Written under the instance lock but read without it, so volatile keeps the coroutine's write
     * visible to other threads.
     */
    @Volatile
    private var serverUserKey: ServerUserKey? = null
    private val coroutineScope = CoroutineScope(dispatcher)

    /**
     * Emits only for a non-null course session, so clearing the course produces no new context.
     */
    val courseSessionUpdatesFlow: Flow<LDContext> = callbackFlow {
        val listener: (ActiveCourseSession?) -> Unit = {
            if (it != null) {
                trySend(buildContext())
            }
        }
        courseSessionManager.addListener(listener)
        awaitClose {
            courseSessionManager.removeListener(listener)
        }
    }

    /**
     * A logout emits the anonymous context, which also drops the cached server key.
     */
    val sessionUpdatesFlow: Flow<LDContext> = callbackFlow {
        val listener = object : SessionManager.SessionListener {
            override fun onLogout() {
                trySend(anonymousContext())
            }

            override fun onSessionChanged(session: UserSession) {
                trySend(authenticatedContext(session))
            }
        }
        sessionManager.addListener(listener)
        awaitClose {
            sessionManager.removeListener(listener)
        }
    }

    private fun authenticatedContext(session: UserSession): LDContext {
        val sessionId = courseSessionManager.getSessionId()
        val userId = session.account.user.getId()
        val serverId = ServerEnvironment.getDataNamespaceFromJwt(session)
        // Before a key is fetched, namespace "ns1" and user id "42" give the key "ns1:42".
        val mainKey = serverUserKey?.key ?: "$serverId:$userId"

        return LDContext.builder(mainKey).apply {
            set("platform", "Android")
            set("hasTopHatEmail", Regex(".*(@company\\.example|@company-alt\\.example)$").matches(session.account.user.email))
            set("role", session.account.role.getServerName())
            set("creationDate", session.account.user.creationDate.toDouble())
            set("appVersion", "8.67.0")
            set("sdkInt", Build.VERSION.SDK_INT)

            // Course and organization ids are attached only when they parse as numbers: "123"
            // becomes 123.0, while "abc" is left out.
            sessionId
                ?.toDoubleOrNull()
                ?.let { set("courseId", it) }

            session.account.organization.getId()
                .toDoubleOrNull()
                ?.let { set("orgId", it) }
        }.build()
    }

    /**
     * Falls back to the anonymous context whenever no session is active.
     */
    private fun buildContext(): LDContext {
        val session = sessionManager.getActiveSession()
        return session?.let { authenticatedContext(it) } ?: anonymousContext()
    }

    /**
     * Returns null when there is no logged-in component or getClock yields null.
     */
    private suspend fun getUserKey(): ServerUserKey? {
        val clientComponents = appWrapper.application.loggedInComponent ?: return null
        val river = clientComponents.getClock() ?: return null

        return river.fetchUserConfig()
    }

    fun anonymousContext(): LDContext {
        synchronized(this) { serverUserKey = null }
        return LDContext.builder(ANON_USER_KEY)
            .anonymous(true)
            .set("platform", "Android")
            .set("appVersion", "8.67.0")
            .set("sdkInt", Build.VERSION.SDK_INT)
            .build()
    }

    fun loadUserData(onContextUpdated: (LDContext) -> Unit, currentContext: LDContext) {
        // Fetches only when no key is cached and a user is signed in.
        if (serverUserKey == null && sessionManager.getActiveSession() != null) {
            coroutineScope.launch(dispatcher) {
                try {
                    val fetchedKey = getUserKey()
                    // The session is checked again under the lock, so a logout during the fetch,
                    // which clears the key, is not overwritten by a stale key.
                    synchronized(this@LaunchDarklyContextBuilder) {
                        if (sessionManager.getActiveSession() != null) serverUserKey = fetchedKey
                    }

                    // Delivers an update only when the fetched key differs from the key already in
                    // use, which avoids a redundant context switch.
                    if (serverUserKey?.key != null && serverUserKey?.key != currentContext.key) {
                        val session = sessionManager.getActiveSession()
                        val newContext = session?.let { authenticatedContext(it) } ?: anonymousContext()
                        withContext(Dispatchers.Main) {
                            onContextUpdated(newContext)
                        }
                        return@launch
                    }

                    // A null key, from a failed lookup or a logout during the fetch, falls back to
                    // the anonymous context.
                    if (serverUserKey == null) {
                        withContext(Dispatchers.Main) {
                            onContextUpdated(anonymousContext())
                        }
                    }
                } catch (e: IOException) {
                    // Only IOException is caught here; any other exception escapes the coroutine.
                    metricManagerProvider.get().logException(e)
                }
            }
        }
    }

    companion object {
        /**
         * Every anonymous context shares this single key.
         */
        const val ANON_USER_KEY = "anonymous-top-hat-android-user"
        const val LOG_TAG = "LaunchDarklyContextBuilder"
    }
}
