/*
 * Wraps another TokenStore and runs each of its four operations while holding one private lock, so
 * calls from different threads reach the delegate one at a time.
 */
package unnamed

class SynchronizedTokenTracker(
    private val delegate: TokenStore
) : TokenStore {
    /**
     * Shared by all four methods, so a find never overlaps a remove on the delegate.
     */
    private val lock = Any()

    override fun find(id: Identifier): IdentifierWrapper? {
        return synchronized(lock) {
            delegate.find(id)
        }
    }

    override fun contains(id: Identifier): Boolean {
        return synchronized(lock) {
            delegate.contains(id)
        }
    }

    override fun getOrCreate(id: Identifier): IdentifierWrapper {
        return synchronized(lock) {
            delegate.getOrCreate(id)
        }
    }

    override fun remove(workSpecId: String): List<IdentifierWrapper> {
        return synchronized(lock) {
            delegate.remove(workSpecId)
        }
    }
}
