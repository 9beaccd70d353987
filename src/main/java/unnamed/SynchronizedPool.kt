package unnamed

/**
 * A [Pool] with a fixed capacity that is thread safe: releasing and acquiring
 * are synchronized on a private lock.
 *
 * @param T The type of element pooled.
 */
public open class SynchronizedPool<T : Any>(maxPoolSize: Int) : Pool<T>(maxPoolSize) {

    /**
     * The lock is private, so outside code that locks on the pool itself cannot block acquire or
     * release.
     */
    private val lock = Any()

    override fun release(instance: T): Boolean {
        synchronized(lock) {
            return super.release(instance)
        }
    }

    override fun acquire(): T? {
        synchronized(lock) {
            return super.acquire()
        }
    }
}
