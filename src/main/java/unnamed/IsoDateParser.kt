package unnamed

import java.time.LocalDate
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeParseException

/**
 * Reads the server's ISO-8601 date-times. A value with an offset or zone keeps its instant and is
 * shown in the given zone; one without is read as a time in that zone; a date alone is the start
 * of that day. Null, blank or unreadable text gives null.
 */
object IsoDateParser {
    /** The same parser for Java callers. */
    @JvmField
    val PARSER = Parser()

    fun parse(value: String?): ZonedDateTime? = PARSER.parse(value, ZoneId.systemDefault())

    fun parse(value: String?, zone: ZoneId): ZonedDateTime? = PARSER.parse(value, zone)

    class Parser {
        fun parse(value: String?, zone: ZoneId): ZonedDateTime? {
            val text = value?.trim().takeUnless { it.isNullOrEmpty() } ?: return null
            return try {
                ZonedDateTime.parse(text).withZoneSameInstant(zone)
            } catch (e: DateTimeParseException) {
                try {
                    OffsetDateTime.parse(text).atZoneSameInstant(zone)
                } catch (e: DateTimeParseException) {
                    try {
                        LocalDateTime.parse(text).atZone(zone)
                    } catch (e: DateTimeParseException) {
                        try {
                            LocalDate.parse(text).atStartOfDay(zone)
                        } catch (e: DateTimeParseException) {
                            null
                        }
                    }
                }
            }
        }
    }
}
