package unnamed

import kotlinx.coroutines.sync.Mutex

class SuspendingCache<T>(fetcher: suspend () -> T) {
    private val cacheLock: Mutex
    private val fetcher: suspend () -> T
    private var value: T? = null

    init {
        this.fetcher = fetcher
        this.cacheLock = Mutex()
    }

    // Runs the fetcher under the lock only while nothing is cached, then stores and returns the result.
    suspend fun getOrFetch(): T {
        cacheLock.lock(null)
        try {
            // If the fetcher throws, nothing is stored, the lock is still released and the next
            // call retries. A null result is fetched again.
            return (value ?: fetcher()).also { value = it }
        } finally {
            cacheLock.unlock(null)
        }
    }
}
