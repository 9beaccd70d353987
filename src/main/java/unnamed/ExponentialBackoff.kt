/*
 * Tracks a polling period that starts at successPeriodMs, jumps to errorPeriodMs on the first
 * nextPeriod call, then grows by a fixed step on each later call; reset restores the success
 * period and clears the attempt count that hasExceededMaxErrors compares with maxErrorRequests.
 */
package unnamed

import kotlin.math.min

/**
 * This class implements a simple backoff mechanism.
 */
internal class ExponentialBackoff(
    private val successPeriodMs: Long,
    private val errorPeriodMs: Long,
    private val maxErrorRequests: Long,
    private val multiplier: Double
) {
    private var attempts = 0
    private var currentPeriodMs: Long = successPeriodMs

    fun getCurrentPeriod() = currentPeriodMs

    fun nextPeriod(): Long {
        if (attempts == 0) {
            currentPeriodMs = errorPeriodMs
        } else {
            // Example: errorPeriodMs 1000, multiplier 2.0, maxErrorRequests 5 give a step of
            // min(2000, 5000) = 2000, so successive periods are 1000, 3000, 5000.
            val factor: Long = min(
                (errorPeriodMs * multiplier).toLong(),
                (errorPeriodMs * maxErrorRequests)
            )
            currentPeriodMs += factor
        }
        attempts += 1
        return currentPeriodMs
    }

    fun reset(): Long {
        attempts = 0
        currentPeriodMs = successPeriodMs
        return currentPeriodMs
    }

    fun hasExceededMaxErrors(): Boolean {
        return attempts >= maxErrorRequests
    }
}
