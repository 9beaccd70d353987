/*
 * Pools objects through weak references, so pooled items can still be garbage collected; pop
 * returns the most recently pushed object that is still alive.
 */
package unnamed

import java.lang.ref.Reference
import java.lang.ref.ReferenceQueue
import java.lang.ref.WeakReference

class WeakObjectPool<T> {
    private val references = ItemArray<Reference<T>>(arrayOfNulls(16), 0)

    private val referenceQueue = ReferenceQueue<T>()

    /**
     * Drops entries the collector has cleared and enqueued, so dead references do not pile up
     * between calls.
     */
    private fun removeClearedReferences() {
        while (true) {
            val reference = referenceQueue.poll()
            reference ?: break
            references.remove(reference)
        }
    }

    fun pop(): T? {
        removeClearedReferences()
        while (references.isNotEmpty()) {
            // Takes entries from the end (last in, first out); any whose object is already gone
            // are discarded and the loop tries the next one.
            val last = references.removeAt(references.size - 1)
            val obj = last.get()
            if (obj != null) return obj
        }
        return null
    }

    fun push(element: T) {
        removeClearedReferences()
        references.add(WeakReference(element, referenceQueue))
    }
}
