package unnamed

import androidx.compose.foundation.MutatePriority
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * [MutatorMutex] is a driver for a mutually-exclusive transactional state modification. A new transaction
 * cancels the one currently running, unless that one has a higher priority, in which case the new one is rejected.
 */
class MutatorMutex {
    private val currentMutator = AtomicReference<Mutator?>(null)
    private val mutex = Mutex()

    private class Mutator(private val priority: MutatePriority, private val job: Job) {
        // Equal priority can interrupt, so a new mutation of the same priority always replaces the
        // running one.
        fun canInterrupt(other: Mutator): Boolean = priority >= other.priority

        fun cancel() = job.cancel()
    }

    private fun tryMutateOrCancel(mutator: Mutator) {
        // Retry because compareAndSet fails when another mutate swapped currentMutator between the
        // get and the set; the decision is then remade against the new holder.
        while (true) {
            val oldMutator = currentMutator.get()
            if (oldMutator == null || mutator.canInterrupt(oldMutator)) {
                if (currentMutator.compareAndSet(oldMutator, mutator)) {
                    // Cancel the displaced mutator only after the swap succeeds, so exactly one
                    // caller cancels it.
                    oldMutator?.cancel()
                    break
                }
            } else {
                throw CancellationException("Current mutation had a higher priority")
            }
        }
    }

    /**
     * Runs [block] part of the transactional state modification.
     *
     * [mutate] will not regain ownership until [block] finishes or is cancelled. An ongoing transaction is
     * cancelled unless its priority is higher than [priority], in which case this call fails with a
     * [CancellationException].
     */
    suspend fun <R> mutate(priority: MutatePriority, block: suspend () -> R): R = coroutineScope {
        val mutator = Mutator(priority = priority, job = coroutineContext[Job]!!)

        // Must run before withLock: cancelling the current holder is what lets it release the
        // mutex for this call.
        tryMutateOrCancel(mutator)

        mutex.withLock {
            try {
                block()
            } finally {
                // Clear only if still ours, since a newer mutator may already have replaced it.
                currentMutator.compareAndSet(mutator, null)
            }
        }
    }

    /**
     * Runs [block] only if no transaction currently holds the mutex; returns whether it ran.
     */
    fun tryMutate(block: () -> Unit): Boolean {
        if (mutex.tryLock()) {
            try {
                block()
            } finally {
                mutex.unlock()
            }
            return true
        }
        return false
    }
}
