package unnamed

import kotlin.math.min
import kotlin.math.pow

data class BackoffTracker(
    val baseValue: Double,
    val maxRandomDelayMs: Long,
    val maxDelayMs: Double,
    val maxTryLimit: Int,
    val mathUtil: RandomSource,
) {
    /** The form the server-time module builds it in, with the cap in whole milliseconds. */
    constructor(baseValue: Double, maxRandomDelayMs: Long, maxDelayMs: Long, maxTryLimit: Int, mathUtil: RandomSource) :
        this(baseValue, maxRandomDelayMs, maxDelayMs.toDouble(), maxTryLimit, mathUtil)

    private var tryCount = 0

    fun nextDelayMs(): Long {
        // The first attempt (tryCount 0) gets no delay and no jitter.
        if (tryCount == 0) {
            return 0L
        }

        val randomDelayMs = (mathUtil.nextRandom() * maxRandomDelayMs).toLong()
        val delayMs = try {
            // For example, baseValue 2 and tryCount 3 give 8000 ms before jitter.
            baseValue.pow(tryCount) * 1000
        } catch (exception: Exception) {
            // Falls back to the cap if the delay can't be computed
            maxDelayMs
        }

        // The cap applies after jitter, so the result never exceeds maxDelayMs.
        return min(
            delayMs + randomDelayMs,
            maxDelayMs,
        ).toLong()
    }

    fun incrementTryCount(): Unit {
        tryCount++
    }

    fun reset(): Unit {
        tryCount = 0
    }
}
