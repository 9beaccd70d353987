/*
 * Wraps a continuation that is resumed without dispatch, adding ThreadContextKey to its context
 * when it is absent. If the continuation's interceptor is not a CoroutineDispatcher, init records
 * the current thread-context value for this thread. afterResume first restores and clears that
 * record, then resumes uCont with its context installed. Afterwards it restores the old values
 * unless a coroutine returned by findUndispatchedCoroutine reports that no restore is needed.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher

internal class UndispatchedCoroutine<in T>(
    context: CoroutineContext,
    uCont: Continuation<T>
) : ScopeCoroutine<T>(
    if (context[ThreadContextKey] == null) context + ThreadContextKey else context,
    uCont
) {

    @Volatile
    private var threadLocalIsSet = false

    /**
     * Holds the context and old value for each thread; both afterResume and isRestoreRequired
     * clear it.
     */
    private val pairStore = ThreadLocal<Pair<CoroutineContext, Any?>>()

    init {
        // check context
        val dispatcher = uCont.context[ContinuationInterceptor]
        // Except under a CoroutineDispatcher (IoDispatcher or kotlinx's own), captures the current
        // thread-context value and stores it for this thread, so afterResume can restore it.
        if (dispatcher !is CoroutineDispatcher) {
            // The update is undone at once, so this only reads the current value.
            val oldValue = updateThreadContext(context, null)
            restoreThreadContext(context, oldValue)
            storeThreadLocalState(context, oldValue)
        }
    }

    override fun afterResume(state: Any?) {
        if (threadLocalIsSet) {
            pairStore.get()?.run { restoreThreadContext(this.first, this.second) }
            pairStore.remove()
        }
        val result = recoverResult(state, uCont)
        val context = uCont.context
        val oldValue = updateThreadContext(context, null)
        // With NO_THREAD_ELEMENTS there is nothing to restore, so no lookup is made.
        val newContext = if (oldValue !== NO_THREAD_ELEMENTS) {
            findUndispatchedCoroutine(uCont, context, oldValue)
        } else null

        try {
            uCont.resumeWith(result)
        } finally {
            if (newContext == null || newContext.isRestoreRequired()) {
                restoreThreadContext(context, oldValue)
            }
        }
    }

    fun isRestoreRequired(): Boolean {
        // This returns false only when a value was stored and has already been cleared on this
        // thread.
        val required = !(threadLocalIsSet && (pairStore.get() == null))
        pairStore.remove()
        return required
    }

    fun storeThreadLocalState(context: CoroutineContext, oldValue: Any?) {
        threadLocalIsSet = true
        pairStore.set(context to oldValue)
    }
}
