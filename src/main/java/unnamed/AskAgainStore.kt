package unnamed

class AskAgainStore(
    private val persistentStore: PreferenceStore,
    private val clock: Clock2,
) {
    val askAgainEnabled: Boolean
        get() = persistentStore.getBoolean(ASK_AGAIN_KEY, true)

    /**
     * A default of 0 means a never-asked user counts as having passed the interval.
     */
    val lastAskedTime: Long
        get() = persistentStore.getLong(LAST_ASKED_KEY, 0L)

    /** The same, in the call form the developer screen reads it in. */
    @JvmName("lastAskedTimeMillis")
    fun getLastAskedTime(): Long = lastAskedTime

    // True once at least a week has passed since the last time the user was asked
    val intervalElapsed: Boolean
        get() = clock.now() - lastAskedTime >= 7 * 24L * 60 * 60 * 1000

    /**
     * These defaults must match the getters above, or flow and getter readers disagree.
     */
    fun askAgainFlow(): PreferenceFlow<Boolean> = persistentStore.booleanFlow(ASK_AGAIN_KEY, default = true)

    fun lastAskedFlow(): PreferenceFlow<Long> = persistentStore.longFlow(LAST_ASKED_KEY, default = 0L)

    fun setAskAgain(enabled: Boolean) = persistentStore.putBoolean(ASK_AGAIN_KEY, enabled)

    fun setLastAsked(time: Long) = persistentStore.putLong(LAST_ASKED_KEY, time)

    fun setLastAsked(time: java.time.Instant) = setLastAsked(time.toEpochMilli())

    fun markAsked() = setLastAsked(clock.now())

    fun shouldAskAgain(): Boolean = askAgainEnabled && intervalElapsed

    companion object {
        const val ASK_AGAIN_KEY = "askAgain"
        const val LAST_ASKED_KEY = "lastAsked"
    }
}
