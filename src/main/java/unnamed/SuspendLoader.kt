package unnamed

interface SuspendLoader {
    /**
     * Suspending, so it must be called from a coroutine.
     */
    suspend fun load(): EventIdGenerator
}
