package unnamed

import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Slot with a single waiter: [await] suspends until [signal] is called;
 * a signal sent while nobody waits stays pending.
 */
internal class SignalGate : AbstractSlot<SlotOwner<*>>() {

    /**
     * null means the slot is free. noneToken means it is held with nothing pending, pendingToken
     * means a signal is waiting, and anything else is the parked waiter's continuation.
     */
    private val state = AtomicReference<Any?>(null)

    override fun tryAcquire(flow: SlotOwner<*>): Boolean {
        // Fails when the slot is already in use
        if (state.getValue() != null) return false
        // Marks the slot as held with no signal yet.
        state.setValue(noneToken)
        return true
    }

    suspend fun await() {
        suspendCancellableCoroutine<Unit> { cont ->
            // A signal that is already pending resumes at once
            if (!state.compareAndSet(noneToken, cont)) {
                cont.resume(Unit)
            }
        }
    }

    override fun release(flow: SlotOwner<*>): Array<Continuation<Unit>> {
        state.setValue(null)
        return EmptyContinuations.EMPTY_CONTINUATIONS
    }

    fun signal(): Unit {
        while (true) {
            when (val current = state.getValue()) {
                null -> {
                    // Slot is not in use
                    return
                }
                pendingToken -> {
                    // A wake-up is already pending
                    return
                }
                noneToken -> {
                    // There are no waiters, register a wake-up
                    if (state.compareAndSet(current, pendingToken)) return
                    // Lost a race with another thread, so the state is re-read and the step
                    // retried.
                    continue
                }
                else -> {
                    // There is a waiter, grab it
                    if (state.compareAndSet(current, noneToken)) {
                        @Suppress("UNCHECKED_CAST")
                        (current as Continuation<Unit>).resume(Unit)
                        return
                    }
                }
            }
        }
    }

    fun consumeSignal(): Boolean {
        // Set to none and check if there was a pending signal
        val curVal = state.getAndSet(noneToken)!!
        return curVal === pendingToken
    }
}
