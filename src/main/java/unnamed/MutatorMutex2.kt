package unnamed

import androidx.compose.animation.core.MutatePriority

import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicReference

import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * [MutatorMutex] is a mutual exclusion lock for mutations.
 *
 * This mutex also supports [MutatePriority]. If a mutation with an equal or higher priority is
 * requested, the current mutation is cancelled with a [MutationInterruptedException]. A mutation
 * with a lower priority is rejected with a [CancellationException].
 */
class MutatorMutex {
    private class Mutator(val priority: MutatePriority, val job: Job) {
        /**
         * Equal priority counts as able to interrupt, so a newer caller replaces an equal one.
         */
        fun canInterrupt(other: Mutator): Boolean = priority >= other.priority
        fun cancel() = job.cancel(MutationInterruptedException())
    }

    private val currentMutator = AtomicReference<Mutator?>(null)

    private val mutex = Mutex()

    private fun tryMutateOrCancel(mutator: Mutator) {
        // Retries because compareAndSet fails when another caller swapped the current mutator in
        // between.
        while (true) {
            val oldMutator = currentMutator.get()
            if (oldMutator == null || mutator.canInterrupt(oldMutator)) {
                if (currentMutator.compareAndSet(oldMutator, mutator)) {
                    // The old holder is cancelled only after the swap succeeds.
                    oldMutator?.cancel()
                    break
                }
            } else {
                throw CancellationException("Current mutation had a higher priority")
            }
        }
    }

    /**
     * Enforce that only a single caller can be active at a time.
     *
     * If [mutate] is called while another call to [mutate] is in progress, their
     * [priority] comes into play. If the new caller has an equal or higher priority than the
     * caller that is in progress, the current caller is cancelled. If the new caller has a lower
     * priority, then it will not cancel the current caller, and [mutate] will throw a
     * [CancellationException].
     *
     * @param priority the [MutatePriority] for the mutate block
     * @param block the caller's code to be executed with mutual exclusion
     *
     * @throws CancellationException if there was another mutate block with a higher priority.
     */
    suspend fun <R> mutate(
        priority: MutatePriority = MutatePriority.Default,
        block: suspend () -> R
    ): R = coroutineScope {
        // coroutineScope always provides a Job, so the !! cannot fail here.
        val mutator = Mutator(priority, coroutineContext[Job]!!)

        tryMutateOrCancel(mutator)

        // An interrupted caller may still hold the mutex while it unwinds; this block waits for
        // its release.
        mutex.withLock {
            try {
                block()
            } finally {
                // Clears only if still this mutator, so a newer caller that replaced it is not
                // erased.
                currentMutator.compareAndSet(mutator, null)
            }
        }
    }
}
