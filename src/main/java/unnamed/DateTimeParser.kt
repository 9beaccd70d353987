/*
 * Delegates parsing to TimeUtils.parseLocalDateTime and returns its nullable result unchanged.
 */
package unnamed

import java.time.ZonedDateTime

class DateTimeParser {

    fun parseDateTime(dateTimeString: String): ZonedDateTime? {
        return TimeUtils.parseLocalDateTime(dateTimeString)
    }
}
