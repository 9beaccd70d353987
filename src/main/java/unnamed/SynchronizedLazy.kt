/*
 * Runs the fetcher under a lock on the first get, then returns the cached value.
 */
package unnamed

class SynchronizedLazy<T>(private val fetcher: () -> T) {
  private val lock = Any()
  private var value: T? = null

  @Suppress("UNCHECKED_CAST")
  fun get(): T {
    synchronized(lock) {
      // A null result is not cached, so the fetcher runs again next call.
      if (value == null) {
        value = fetcher()
      }
      return value as T
    }
  }
}
