/*
 * Turns a zoned time into text with month, day, 12-hour clock and zone name, after moving it to
 * the device's default zone.
 */
package unnamed

import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * Formats times in the local time zone.
 */
class LocalTimeFormatter(locale: Locale) {
    private val formatter = DateTimeFormatter.ofPattern("MMM d 'at' h:mm a z", locale)

    fun format(time: ZonedDateTime): String {
        // Keeps the instant and changes only the wall clock, so the text shows the same moment;
        // the default zone is read anew at each call.
        val localTime = time.withZoneSameInstant(ZoneId.systemDefault())
        return formatter.format(localTime)
    }
}
