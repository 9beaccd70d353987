/*
 * A coroutine that is also a Deferred, with await and getCompleted returning its untyped internal
 * result as T.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

private open class DeferredCoroutine<T>(parentContext: CoroutineContext, active: Boolean) : AbstractCoroutine<T>(parentContext, true, active), Deferred<T> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun await(): T = awaitInternal() as T
    @Suppress("UNCHECKED_CAST")
    override fun getCompleted(): T = getCompletedInternal() as T
}
