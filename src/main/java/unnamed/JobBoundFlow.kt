/*
 * Exposes the wrapped MutableStateFlow through delegation while carrying a Job alongside it.
 * Fusion requests from buffer, conflate or context changes are handed to the state-flow fusion
 * rules rather than generic channel buffering.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.internal.FusibleFlow

@OptIn(InternalCoroutinesApi::class)
private class JobBoundFlow<T>(private val flow: MutableStateFlow<T>, private val job: Job) :
    MutableStateFlow<T> by flow, FusibleFlow<T> {

    override fun fuse(context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow): Flow<T> =
        fuseStateFlow(context, capacity, onBufferOverflow)
}
