package unnamed

import java.time.ZonedDateTime
import kotlinx.serialization.SerialName
import java.time.temporal.ChronoUnit
import kotlin.math.abs
import kotlin.time.DurationUnit
import kotlin.time.toDuration

data class FrequencySchedule(
    @SerialName("deadline") private val deadline: ZonedDateTime? = null,
    @SerialName("frequency") private val frequency: List<Int> = listOf(1),
) {

    /**
     * Returns the frequency value that applies for the number of days left until [deadline].
     *
     * Odd indexes of [frequency] are day thresholds, which have to be positive and increasing. The value
     * before the first threshold that is not below the remaining days is returned as an absolute value.
     * Without a deadline, or with a list that does not follow this layout, 1 is returned.
     */
    public fun getFrequencyFor(nowUtc: ZonedDateTime): Int {
        // Whole-day count, truncated toward zero, so 23 hours left counts as 0. The Duration round
        // trip keeps that whole number, as a Double.
        if (deadline == null) return 1
        if (frequency.size % 2 == 0) {
            return 1 // There should always be some odd amount for this logic to work.
        }

        frequency.forEachIndexed { index, item ->
            if (index % 2 != 0) { // If the index is odd / these are the "stop points"
                // Thresholds sit at odd indexes, so the next one is at index + 2. The last
                // threshold is at size - 2 and has nothing after it to compare with.
                if ((item <= 0) || (index < frequency.size - 2 && item >= frequency[index + 2])) {
                    return 1 // Falls back to the default.
                }
            }
        }

        val daysUntilDeadline = ChronoUnit.DAYS.between(nowUtc, deadline).toDuration(DurationUnit.DAYS).toDouble(DurationUnit.DAYS)
        // A passed deadline, or less than one full day left, uses the first value.
        if (daysUntilDeadline <=0) {
            return abs(frequency[0])
        }

        // With [5, 3, 2, 10, 1]: 2 days left gives 5, 7 gives 2, and 20 gives 1.
        frequency.forEachIndexed { index, item ->
            if (index % 2 != 0) { // If the index is odd / these are the "stop points"
                if (daysUntilDeadline <= item) {
                    return abs(frequency[index - 1]) // Return the frequency value before the item.
                }
            }
        }

        // The remaining days go beyond every threshold.
        return abs(frequency.last())
    }
}
