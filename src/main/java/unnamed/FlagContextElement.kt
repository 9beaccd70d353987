/*
 * Coroutine context element holding a mutable enabled flag, found through its companion ContextKey
 * and initially false.
 */
package unnamed

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

@PublishedApi
internal class FlagContextElement : AbstractCoroutineContextElement(ContextKey) {
    @JvmField var enabled = false
    companion object ContextKey : CoroutineContext.Key<FlagContextElement>
}
