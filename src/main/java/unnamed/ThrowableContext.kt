/*
 * Pairs a Throwable with a coroutine context and forwards fold and get to that context.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.jvm.JvmField

class ThrowableContext(
    @JvmField
    public val exception: Throwable,
    private val context: CoroutineContext,
) : CoroutineContext {
    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R =
        context.fold(initial, operation)

    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? =
        context[key]

    /**
     * minusKey and plus return the wrapped context's results, which no longer carry the exception.
     */
    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext =
        context.minusKey(key)

    override fun plus(context: CoroutineContext): CoroutineContext =
        this.context.plus(context)
}
