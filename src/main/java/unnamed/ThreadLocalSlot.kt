package unnamed

import java.util.concurrent.atomic.AtomicReference

/**
 * A thread-local value holder. The main thread's value is kept in a plain field; values of
 * other threads are kept in a node that is replaced under a lock when it can't be updated
 * in place.
 */
internal class ThreadLocalSlot<T : Any?> {
    private var value: T? = null
    private val nodes = AtomicReference(ThreadValueNodeFactory.emptyNode())
    private val lock = Any()

    @Suppress("UNCHECKED_CAST")
    fun get(): T {
        val threadId = Thread.currentThread().id
        // Only the main thread reads or writes this field, so it needs no lock.
        if (threadId == ValueConverter.mainThreadId()) {
            return value as T
        } else {
            // Readers take the current node without the lock.
            return nodes.get().get(threadId) as T
        }
    }

    fun set(value: T) {
        val threadId = Thread.currentThread().id
        if (threadId == ValueConverter.mainThreadId()) {
            this.value = value
            return
        } else {
            // Writers are serialized so that two copies cannot drop each other's entries.
            synchronized(lock, {
                val prevNode = nodes.get()
                if (prevNode.trySet(threadId, value)) {
                    return
                }
                // When the node can't hold the value in place, a copy with it replaces the node.
                nodes.set(prevNode.copyWith(threadId, value))
            })
        }
    }
}
