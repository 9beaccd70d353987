/*
 * Decides whether a session has expired from foreground/background transitions and the time of the
 * last recorded activity, read in nanoseconds from the injected clock. A foreground transition
 * only marks the state as transitioning, and the next recordActivity call completes it. Until then
 * the session is treated like a background one and can still expire.
 */
package unnamed

import java.time.Duration

class SessionTimeoutTracker(
    private val clock: Clock6,
    private val sessionTimeout: Duration
) : LifecycleListener2 {

    @JvmOverloads
    constructor(sessionTimeout: Duration) : this(Clock6.getDefault(), sessionTimeout)

    private enum class State {
        FOREGROUND, BACKGROUND,
        TRANSITIONING_TO_FOREGROUND
    }

    @Volatile
    private var lastActivityNanos: Long = 0

    @Volatile
    private var state = State.FOREGROUND

    override fun onForegroundTransition() {
        state = State.TRANSITIONING_TO_FOREGROUND
    }

    override fun onBackground() {
        state = State.BACKGROUND
    }

    fun recordActivity() {
        lastActivityNanos = clock.nanoTime()
        if (state === State.TRANSITIONING_TO_FOREGROUND) {
            state = State.FOREGROUND
        }
    }

    // A session in the foreground never expires; otherwise it expires after the idle timeout.
    val isSessionExpired: Boolean
        get() {
            if (state === State.FOREGROUND) {
                return false
            }
            // This is the idle time since the last activity. With the 15-minute default, 900
            // seconds or more counts as expired.
            val timeout = clock.nanoTime() - lastActivityNanos
            return timeout >= sessionTimeout.toNanos()
        }

    companion object {
        @JvmField
        val DEFAULT_TIMEOUT: Duration = Duration.ofMinutes(15)
    }
}
