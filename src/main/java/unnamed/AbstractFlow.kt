/*
 * Wraps each collect call in a SafeFlowCollector bound to the caller's coroutine context, passes
 * it to the subclass's doCollect, then releases it.
 */
package unnamed

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public abstract class AbstractFlow<T : Any?> : Flow<T> {
    public final override suspend fun collect(
      collector: FlowCollector<T>
    ) {
        val safeCollector = SafeFlowCollector(collector, coroutineContext)
        try {
            doCollect(safeCollector)
        } finally {
            // Runs even when doCollect throws or is cancelled.
            safeCollector.releaseIntercepted()
        }
    }

    public abstract suspend fun doCollect(collector: FlowCollector<T>)
}
