package unnamed

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Retry policy.
 *
 * @property label Label identifying the retry loop.
 * @property count Current retry number that's starting this iteration.
 * @property limit Maximum number of retries before giving up.
 */
class RetryPolicy(
    var label: String? = null,
    var count: Int = 0,
    var limit: Int = 0,
    var durationSeconds: Long = 0L,
) {
    /**
     * Duration represented in [durationSeconds].
     */
    var duration: Duration
        get() = this.durationSeconds.toDuration(DurationUnit.SECONDS)
        set(value) {
            // inWholeSeconds rounds toward zero, so 1.9 seconds is stored as 1 and reads back as 1
            // second.
            this.durationSeconds = value.inWholeSeconds
        }
}
