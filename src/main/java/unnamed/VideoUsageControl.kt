/*
 * Keeps an atomic usage counter that callers can read or set back to zero, and each reset writes a
 * debug log entry.
 */
package unnamed

import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicInteger

class VideoUsageControl(private val executor: Executor) {
    private val usageCount = AtomicInteger(0)

    fun getVideoUsage() : Int {
        return usageCount.get()
    }

    fun resetVideoUsage() {
        usageCount.set(0)
        LogHelper.debug(TAG, "resetDirectly: mVideoUsage reset!")
    }

    companion object {
        private const val TAG = "VideoUsageControl"
    }
}
