/*
 * Measures elapsed time as a running total plus one open segment, and a segment is open only while
 * the timer runs and the app is in the foreground. A foreground callback opens a segment for a
 * timer that was started in the background. A background callback stops the timer outright, so
 * start must be called again after the app returns.
 */
package unnamed

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Timer that counts time only while the app is in the foreground; going to the background stops it
 */
public class ForegroundTimer(
    private val appStateTracker: ActivityMonitor,
    private val clock: Clock5 = Clock5.DEFAULT_CLOCK
) : Ticker {
    private var accumulatedTime: Long = 0
    private val isRunning: MutableStateFlow<Boolean> = MutableStateFlow(false)
    private val isInForeground: MutableStateFlow<Boolean> = MutableStateFlow(appStateTracker.isInForeground())
    private val startTimestamp: MutableStateFlow<Long?> = MutableStateFlow(null)
    private val listener = object : ForegroundListener {
        override fun onForeground(milliseconds: Long) {
            isInForeground.value = true
            if (isRunning.value && startTimestamp.value == null) {
                startTimestamp.value = clock.currentTimeMillis()
            }
        }

        override fun onBackground(milliseconds: Long) {
            isInForeground.value = false
            stop()
        }
    }

    init {
        appStateTracker.addListener(listener)
    }

    private var unregister: () -> Unit = {
        appStateTracker.removeListener(listener)
    }

    private fun currentSegmentMillis(): Long =
        startTimestamp.value?.let { start ->
            clock.currentTimeMillis() - start
        } ?: 0L


    /**
     * Example: with 3000 ms accumulated and a segment opened at 10000 while the clock reads 12500,
     * the result is 5500.
     */
    override fun getElapsedMillis(): Long =
        accumulatedTime + currentSegmentMillis()


    override fun start() {
        if (isRunning.value) return
        // If the timer is started in the background, no segment opens, and nothing counts until
        // onForeground sets the timestamp.
        if (isInForeground.value) {
            startTimestamp.value = clock.currentTimeMillis()
        }
        isRunning.value = true
    }

    override fun stop() {
        if (!isRunning.value) return
        accumulatedTime += currentSegmentMillis()
        startTimestamp.value = null
        isRunning.value = false
    }
}
