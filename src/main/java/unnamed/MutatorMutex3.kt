package unnamed

import androidx.compose.foundation.MutatePriority
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope

/**
 * Mutually exclusive access to some resource for mutation (writing) in a concurrency environment.
 *
 * [mutate] can be used to perform mutation (writes to a resource) such that none of the mutations
 * will overlap, and a higher priority mutation can interrupt a lower priority mutation.
 */
class MutatorMutex3 {
    private val mutatorRef = AtomicReference<Mutator?>(null)
    private val mutex = MutexFactory.create()

    /**
     * Replaces the current mutator as long as the new [mutator] has equal or higher priority
     * than the previous one, cancelling the previous mutator's job.
     */
    private fun replaceMutator(mutator: Mutator) {
        while (true) {
            val oldMutator = mutatorRef.get()
            if (oldMutator != null && !mutator.hasPriorityAtLeast(oldMutator)) {
                // A lower-priority caller fails here, before it ever waits on the mutex.
                throw CancellationException("Current mutation had a higher priority")
            }
            // Retries if another caller swapped the mutator in between. Equal priority passes the
            // check, so the newest caller wins.
            if (mutatorRef.compareAndSet(oldMutator, mutator)) {
                // Cancelled only after the swap succeeds, so a caller that loses the race never
                // interrupts anyone.
                oldMutator?.cancelJob()
                return
            }
        }
    }

    /**
     * Transform multi-threaded, potentially competing requests for read/write access
     * to a resource into a linear access pattern.
     *
     * Calls to [mutate] and [mutateWith] are guaranteed to execute in a mutually
     * exclusive fashion subject to [MutatePriority] for competing operations.
     *
     * @param priority priority of the mutation. A new mutate call with higher or equal priority
     * will cancel the previous mutate call. A mutate call
     * with a lower priority than ongoing mutate call will be cancelled.
     * @param block mutation code to run mutually exclusive with any other call to [mutate] or
     * [mutateWith]. This block is permitted to suspend.
     */
    suspend fun <R> mutate(
        priority: MutatePriority = MutatePriority.Default,
        block: suspend () -> R
    ) = coroutineScope {
        // The coroutineScope's job, so cancelling this mutator cancels the running block.
        val mutator = Mutator(priority, coroutineContext[Job]!!)
        replaceMutator(mutator)
        // Locked after registering: the cancelled previous holder releases the mutex in its
        // finally block before this one proceeds.
        mutex.lock(null)
        try {
            block()
        } finally {
            // Clears the slot only if it still holds this mutator, so a newer one that replaced it
            // stays registered.
            mutatorRef.compareAndSet(mutator, null)
            mutex.unlock(null)
        }
    }

    /**
     * Transform multi-threaded, potentially competing requests for read/write access to a resource
     * into a linear access pattern, passing [receiver] to [block].
     *
     * Calls to [mutate] and [mutateWith] are guaranteed to execute in a mutually
     * exclusive fashion subject to [MutatePriority] for competing operations.
     *
     * @param receiver [T] object to reference in [block].
     * @param priority priority of the mutation. A new mutate call with higher or equal priority
     * will cancel the previous mutate call. A mutate call
     * with a lower priority than ongoing mutate call will be cancelled.
     * @param block mutation code to run mutually exclusive with any other call to [mutate] or
     * [mutateWith]. This block has a [receiver] with type [T] as a receiver, and it is
     * permitted to suspend.
     */
    suspend fun <T, R> mutateWith(
        receiver: T,
        priority: MutatePriority,
        block: suspend T.() -> R
    ) = coroutineScope {
        val mutator = Mutator(priority, coroutineContext[Job]!!)
        replaceMutator(mutator)
        mutex.lock(null)
        try {
            block(receiver)
        } finally {
            mutatorRef.compareAndSet(mutator, null)
            mutex.unlock(null)
        }
    }

    /**
     * Holds the priority of a running mutation and the job that it is running in.
     */
    private class Mutator(
        private val priority: MutatePriority,
        private val job: Job
    ) {
        fun hasPriorityAtLeast(other: Mutator) = priority >= other.priority
        /**
         * The interrupted caller sees MutationInterruptedException as the cancellation cause.
         */
        fun cancelJob() = job.cancel(MutationInterruptedException())
    }
}
