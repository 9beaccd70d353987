/*
 * Keeps the latest session's value in an atomic slot, so starting a session replaces and cancels
 * the previous one, and currentValue returns null when none is live.
 */
package unnamed

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.job

@JvmInline
value class SessionSlot<T> private constructor(
    private val slot: AtomicReference<Session<T>?>
) {
    constructor() : this(AtomicReference(null))

    fun currentValue(): T? {
        return slot.get()?.value
    }

    suspend fun <R> launchSession(
        create: CoroutineScope.() -> T,
        block: suspend T.() -> R,
    ): R = coroutineScope {
        // create() runs before the old session is cancelled, so both values briefly coexist.
        val session = Session(coroutineContext.job, create())
        // The previous session is cancelled and awaited before the new one runs
        slot.getAndSet(session)?.job?.cancelAndJoin()
        try {
            session.value.block()
        } finally {
            // Clears the slot only if it still holds this session, so a newer replacing session is
            // kept.
            slot.compareAndSet(session, null)
        }
    }

    private class Session<T>(
        val job: Job?,
        val value: T,
    )
}
