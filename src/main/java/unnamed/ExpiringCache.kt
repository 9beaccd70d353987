/*
 * Keeps values with their own deadlines and drops every value whose deadline has passed each time
 * a value is added or a snapshot is taken. Both public calls take the same lock, prune and then
 * act, so a snapshot never contains an entry that was already due when it was taken.
 */
package unnamed

import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class ExpiringCache<T>(private val clock: Clock5) {
    private val lock = ReentrantLock()
    private val entries = mutableListOf<Entry<T>>()

    private data class Entry<T>(val value: T, val expiration: Long)

    // Must be externally synchronized
    private fun removeExpired() {
        val now = clock.currentTimeMillis()
        // An entry is due once now equals its expiration. For example, put at 1000 with 500
        // expires at 1500 and is gone from a snapshot taken at 1500.
        entries.removeAll { now >= it.expiration }
    }

    fun put(value: T, expiresInMilliseconds: Long) {
        // The deadline is computed before taking the lock. With a zero or negative duration, the
        // entry is still added, but the next prune removes it.
        val expiringEntry = Entry(value, clock.currentTimeMillis() + expiresInMilliseconds)
        lock.withLock {
            removeExpired()
            entries.add(expiringEntry)
        }
    }

    fun snapshot(): List<T> {
        return lock.withLock {
            removeExpired()
            entries.map { it.value }
        }
    }
}
