package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/** A callback that emits Unit into [flow] from [scope]. */
fun emitCallback(scope: CoroutineScope, flow: FlowCollector<Unit>): () -> Unit = { scope.launch { flow.emit(Unit) } }

/** A callback that emits its value into [flow] from [scope]. */
fun <T> emitValueCallback(scope: CoroutineScope, flow: FlowCollector<T>): (T) -> Unit = { scope.launch { flow.emit(it) } }
