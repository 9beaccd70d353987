/*
 * Exposes a timer's elapsed time, progress and running state, all nullable.
 */
package unnamed

import kotlin.time.Duration

interface TimerSource {
    val elapsed: Duration?
    val progress: Double?
    val isRunning: Boolean?
    suspend fun awaitFinish() {}
}
