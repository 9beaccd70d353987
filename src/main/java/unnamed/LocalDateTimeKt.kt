/*
 * Parses an ISO instant string into a local date-time in the system default zone, returning null
 * when parsing fails.
 */
package unnamed

import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId

fun String.parseLocalDateTime(): LocalDateTime? = try {
    LocalDateTime.ofInstant(Instant.parse(this), ZoneId.systemDefault())
} catch (e: Exception) {
    null
}
