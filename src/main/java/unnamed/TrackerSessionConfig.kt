/*
 * Each getter first reads its own field, then asks the parent set through setParent, then uses a
 * fallback. The fallback is SessionDefaults for both timeouts and continue-session, false for
 * enabled, and null for the listener. Parents are read on every call, so a later change to a
 * parent shows up in its children. withContinueSession sets the value in place and returns the
 * same instance for chaining.
 */
package unnamed

import java.util.concurrent.TimeUnit

/**
 * Session settings; any value not set here is taken from the parent, then from the defaults.
 */
open class TrackerSessionConfig(
    foregroundTimeout: TimeoutValue? = null,
    backgroundTimeout: TimeoutValue? = null
) : SerialMarker {
    /**
     * Null means no parent, so lookups go straight to the fallback.
     */
    private var parent: TrackerSessionConfig? = null

    private var foregroundTimeout: TimeoutValue?

    private var backgroundTimeout: TimeoutValue?

    private var listener: ResultConsumer<SessionEvent>? = null

    private var enabled: Boolean? = null

    private var continueSession: Boolean? = null

    init {
        this.foregroundTimeout = foregroundTimeout
        this.backgroundTimeout = backgroundTimeout
    }

    fun withContinueSession(continueSession: Boolean): TrackerSessionConfig {
        setContinueSession(continueSession)
        return this
    }

    /**
     * Each call that reaches the defaults builds a new TimeoutValue in seconds.
     */
    open fun getBackgroundTimeout(): TimeoutValue {
        return backgroundTimeout
            ?: parent?.getBackgroundTimeout()
            ?: TimeoutValue(SessionDefaults.INSTANCE.backgroundTimeoutSeconds(), TimeUnit.SECONDS)
    }

    open fun isContinueSession(): Boolean {
        return continueSession
            ?: parent?.isContinueSession()
            ?: SessionDefaults.INSTANCE.isContinueSessionByDefault()
    }

    open fun getForegroundTimeout(): TimeoutValue {
        return foregroundTimeout
            ?: parent?.getForegroundTimeout()
            ?: TimeoutValue(SessionDefaults.INSTANCE.foregroundTimeoutSeconds(), TimeUnit.SECONDS)
    }

    open fun getListener(): ResultConsumer<SessionEvent>? {
        return listener ?: parent?.getListener()
    }

    fun isEnabled(): Boolean {
        // Unlike continue-session, enabled has no SessionDefaults entry, so with nothing set
        // anywhere in the chain it is false.
        return enabled ?: parent?.isEnabled() ?: false
    }

    open fun setContinueSession(continueSession: Boolean) {
        this.continueSession = continueSession
    }

    fun setParent(parent: TrackerSessionConfig?) {
        this.parent = parent
    }
}
