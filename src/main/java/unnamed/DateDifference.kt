package unnamed

import org.threeten.bp.Duration
import org.threeten.bp.temporal.Temporal

/** The time between two instants, read in whole days. */
class DateDifference private constructor(private val duration: Duration) {

    fun days(): Long = duration.toDays()

    companion object {
        @JvmStatic
        fun between(start: Temporal, end: Temporal) = DateDifference(Duration.between(start, end))
    }
}
