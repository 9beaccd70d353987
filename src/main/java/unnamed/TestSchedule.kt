/*
 * Holds a test's start and end times plus an integer duration.
 */
package unnamed

import java.time.LocalDateTime

data class TestSchedule(
    val startTime: LocalDateTime,
    val endTime: LocalDateTime,
    val duration: Int
)
