/*
 * Guards suspend blocks with one coroutine Mutex and reports counts read from a Counter created
 * with 0. withLock suspends until the lock is free, while withLockFlag never waits. The exposed
 * flow completes without emitting.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.sync.Mutex

class LockedCounterFile(private val filePath: String) : Source {
    private val mutex: Mutex = Mutex()
    private val counter = Counter(0)
    override val stateFlow: Flow<Unit> = flow {
    }

    override suspend fun getInitialCount(): Int {
        return counter.initialCount()
    }

    override suspend fun <T> withLock(block: suspend () -> T): T {
        // Locking before the try means the finally never unlocks a mutex this call did not take.
        mutex.lock()
        try {
            return block()
        } finally {
            mutex.unlock()
        }
    }

    override suspend fun getCurrentCount(): Int {
        return counter.currentCount
    }

    // Runs the block with whether the lock could be taken; unlocks only if it was.
    override suspend fun <T> withLockFlag(block: suspend ( Boolean) -> T): T {
        val mark = mutex.tryLock()
        try {
            return block(mark)
        } finally {
            if (mark) mutex.unlock()
        }
    }


}
