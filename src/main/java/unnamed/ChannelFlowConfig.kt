/*
 * Holds an upstream Flow together with the extra buffer capacity, overflow policy and coroutine
 * context to apply to it.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.jvm.JvmField
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow

private class ChannelFlowConfig<T>(
    @JvmField public val upstream: Flow<T>,
    @JvmField public val extraBufferCapacity: Int,
    @JvmField public val onBufferOverflow: BufferOverflow,
    @JvmField public val context: CoroutineContext,
)
