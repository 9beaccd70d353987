package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow

/**
 * Flow that delegates to [upstream] and keeps a reference to the [job] that owns it.
 */
private class JobScopedFlow<T>(
        private val upstream: SharedFlow<T>,
        @Suppress("unused") private val job: Job
) : SharedFlow<T> by upstream, Flow<T>, FusableFlow<T> {

        /**
         * Fusing returns a channel-based flow built over this instance, so the job reference stays
         * reachable.
         */
        override fun c(context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow): Flow<T> {
                return ChannelFactory2.e(this, context, capacity, onBufferOverflow)
        }
}
