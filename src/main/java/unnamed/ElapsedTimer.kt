/*
 * Measures elapsed time over several start/stop runs. stop adds the open run to accumulatedTime,
 * and getElapsedMillis adds any run still open. A start while running or a stop while stopped does
 * nothing.
 */
package unnamed

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

open class ElapsedTimer(
    private val clock: Clock5 = Clock5.DEFAULT
) : Ticker {
    private var accumulatedTime: Long = 0L
    private val running = MutableStateFlow(false)
    private val startedAt = MutableStateFlow<Long?>(null)

    private fun currentRunTime() : Long {
        val startingTime = startedAt.value
        return if (startingTime != null) {
            val currentTime = clock.currentTimeMillis()
            currentTime - startingTime
        } else {
            0
        }
    }

    override fun getElapsedMillis(): Long {
        return accumulatedTime + currentRunTime()
    }

    override fun start() {
        if (running.value) return
        startedAt.update { clock.currentTimeMillis() }
        running.update { true }
    }

    override fun stop() {
        if (!running.value) return
        // This must run before startedAt is cleared, or the run is lost; for example, a start at
        // 1000 and a stop at 1500 add 500.
        accumulatedTime += currentRunTime()
        startedAt.update { null }
        running.update { false }
    }

}
