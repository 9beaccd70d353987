/*
 * Runs a session that never returns normally inside an owner, linked to an optional parent runner.
 * The session receives the owner's host wrapped in InterceptingSession. The wrapper delegates
 * every call except interceptRequest, which it sends to the runner's interceptor.
 */
package unnamed

import androidx.compose.runtime.x
import androidx.compose.ui.node.Owner
import java.util.concurrent.atomic.AtomicReference

internal class SessionRunner(
    private val parent: SessionRunner?,
    private val interceptorState: ValueHolder<SessionInterceptor>,
) {

    /**
     * This is a getter, so each read picks up the holder's current value.
     */
    private val interceptor: SessionInterceptor
        get() = interceptorState.value

    suspend fun runSession(owner: Owner, session: suspend SessionHost.() -> Nothing): Nothing {
        owner.runWithOwner(parent) {
            val reference = createSessionReference()
            InterceptingSession(this, reference, this@SessionRunner).session()
        }
    }

    /**
     * A session wrapper that routes every request through the runner's current interceptor.
     */
    class InterceptingSession(
        private val host: SessionHost,
        private val reference: AtomicReference<*>,
        private val parent: SessionRunner,
    ) : SessionHost by host {

        override suspend fun interceptRequest(request: SessionRequest): Nothing {
            reference.launchSession(onCreated = {}) {
                x.q { parent.interceptor }.collect {
                    it.handle(request, host)
                }
                // Reached only if collection ends, and that case is treated as an error.
                error("Interceptors flow should never terminate.")
            }
        }

    }
}
