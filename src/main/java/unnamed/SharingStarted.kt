/*
 * Each strategy maps a live subscriber count to a flow of sharing commands, and the factory hands
 * out strategies.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingCommand

interface SharingStarted {
    /**
     * @param subscriptionCount Number of active subscribers
     * @return Flow of sharing commands
     */
    fun commandFor(subscriptionCount: StateFlow<Int>): Flow<SharingCommand>

    companion object Factory {
        // Eagerly and Lazily return these same instances on every call, while Strategy builds a
        // new one each time.
        private val eagerly: SharingStarted = EagerStart()

        private val lazily: SharingStarted = LazyStart()

        fun Eagerly(): SharingStarted = eagerly

        fun Lazily(): SharingStarted = lazily

        fun Strategy(stopTimeoutMillis: Long = 0, replayExpirationMillis: Long = Long.MAX_VALUE): SharingStarted =
            TimeoutStart(stopTimeoutMillis, replayExpirationMillis)
    }
}
