/*
 * Holds shared date formatters and converts between strings, epoch millis and zoned times. Parsing
 * tries strict ISO instants first, then falls back to fixed patterns read as UTC. Formatting
 * converts to the device's zone before rendering.
 */
package unnamed

import com.belrelor.android.app.logging.LogDispatcher
import java.text.ParseException
import java.text.SimpleDateFormat
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

internal object TimeUtils {

  private val MONTH_DAY_AT_TIME_FORMATTER = DateTimeFormatter.ofPattern("MMM d 'at' h:mm a", Locale.US)
  private val ISO_MINUTE_OFFSET_FORMATTER = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mmX", Locale.US)
  private val ISO_MINUTE_FORMATTER = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm", Locale.US)
  private val ISO_DATE_FORMATTER = DateTimeFormatter.ofPattern("yyyy-MM-dd", Locale.US)
  private val COMPACT_DATE_FORMATTER = DateTimeFormatter.ofPattern("yyyyMMdd", Locale.US)
  @JvmField
  val SHORT_DATE_TIME_FORMATTER = DateTimeFormatter.ofPattern("MMM d, h:mm a", Locale.US)
  private val ISO_LOCAL_DATE_TIME_FORMATTER = DateTimeFormatter.ofPattern("yyyy-M-d'T'HH:mm:ss", Locale.US)
  @JvmField
  val FULL_DATE_TIME_FORMATTER = DateTimeFormatter.ofPattern("EEEE, MMM d, yyyy h:mm a", Locale.US)
  private val HTTP_DATE_FORMATTER = DateTimeFormatter.ofPattern("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US)
  /**
   * No locale is passed here or on the next formatter, so any text fields follow the default
   * locale, unlike the US-fixed formatters above.
   */
  private val ISO_MILLIS_OFFSET_FORMATTER = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSX")
  private val SHORT_MONTH_TIME_FORMATTER = DateTimeFormatter.ofPattern("MMM dd, hh:mm a")
  private val MICROS_FORMATTER = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.SSSSSS", Locale.US)
  const val LENGTH_LIMIT = 8

  @JvmStatic
  fun formatLocal(instant: ZonedDateTime, dateTimeFormatter: DateTimeFormatter?): String {
    // The instant is kept and only the zone changes, so the wall-clock fields match the device's
    // zone.
    val localInstant = instant.toDefaultZone()
    return localInstant.format(dateTimeFormatter)
  }

  private fun ZonedDateTime.toDefaultZone(): ZonedDateTime {
    val defaultZone = try {
      TimeZone.getDefault().toZoneId()
    } catch (e: Exception) {
      ZoneOffset.UTC
    }
    return this.withZoneSameInstant(defaultZone)
  }

  @JvmStatic
  fun parseIsoDate(date: String?): ZonedDateTime? {
    if (date == null) return null
    return try {
      // Only strings with an explicit offset or Z pass here. Everything else falls through to the
      // pattern list.
      Instant.parse(date).atZone(ZoneOffset.UTC)
    } catch (e: DateTimeParseException) {
      // Order matters because the first pattern that parses wins. A false flag marks date-only
      // patterns, which become midnight UTC.
      val formatters = listOf(
        ISO_LOCAL_DATE_TIME_FORMATTER to true,
        ISO_MINUTE_OFFSET_FORMATTER to true,
        ISO_MINUTE_FORMATTER to true,
        COMPACT_DATE_FORMATTER to false,
        ISO_DATE_FORMATTER to false,
        MICROS_FORMATTER to true
      )

      formatters.forEach { (formatter, isDateTime) ->
        try {
          // Only this pattern carries an offset, which is converted to UTC. Every other pattern
          // has no zone and is assumed to be UTC already.
          return if (formatter === ISO_MINUTE_OFFSET_FORMATTER) {
            ZonedDateTime.parse(date, formatter).withZoneSameInstant(ZoneOffset.UTC)
          } else if (isDateTime) {
            LocalDateTime.parse(date, formatter).atZone(ZoneOffset.UTC)
          } else {
            LocalDate.parse(date, formatter).atStartOfDay(ZoneOffset.UTC)
          }
        } catch (e: DateTimeParseException) {
        }
      }
      // Null is returned when no pattern matches.
      null
    }
  }

  fun daysBetween(surveyTimestampInMillis: Long, currTimeInMillis: Long): Long {
    // A zero timestamp counts as unset and yields 0 days. Otherwise the result is truncated toward
    // zero: 47 hours gives 1, and a current time before the timestamp gives a negative value.
    if (surveyTimestampInMillis != 0L) {
      return TimeUnit.MILLISECONDS.toDays(currTimeInMillis - surveyTimestampInMillis)
    }
    return 0
  }

  fun formatDuration(millis: Long): String {
    // 125,000 ms gives 125 s, which prints "02:05". Minutes are not wrapped into hours, so
    // 3,600,000 ms prints "60:00".
    val totalSeconds = millis / 1000
    val minutes = totalSeconds / 60
    val seconds = totalSeconds % 60
    // Format the minutes and seconds into a string
    return String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds)
  }

  fun getIsoMillisFormatter(): DateTimeFormatter {
    return ISO_MILLIS_OFFSET_FORMATTER
  }

  fun getShortMonthTimeFormatter(): DateTimeFormatter {
    return SHORT_MONTH_TIME_FORMATTER
  }

  fun isoDateStringToEpoch(isoCompliantDateString: String?): Long {
    if (isoCompliantDateString == null) return 0
    // A new parser is built on each call. No zone is set on it, so the string is read in the
    // device's default zone rather than UTC. Null input or a parse failure returns 0.
    val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
    try {
      val date: Date? = sdf.parse(isoCompliantDateString)
      return date?.time ?: 0
    } catch (e: ParseException) {
      LogDispatcher.error("TimeUtils", "isoDateStringToEpoch parse exception: $e")
      return 0
    }
  }

  /**
   * Without a zone argument, the instant is placed in the system default zone.
   */
  fun toZonedDateTime(currentTimeMillis: Long, zoneId: ZoneId = ZoneId.systemDefault()): ZonedDateTime {
    return ZonedDateTime.ofInstant(Instant.ofEpochMilli(currentTimeMillis), zoneId)
  }

  fun parseLocalDateTime(dateTimeString: String?): ZonedDateTime? {
    if(dateTimeString == null) return null
    return try {
      // The pattern expects a literal GMT suffix, so the parsed time is placed in UTC. Any
      // mismatch returns null.
      LocalDateTime.parse(dateTimeString, HTTP_DATE_FORMATTER).atZone(ZoneOffset.UTC)
    } catch (e: DateTimeParseException) {
      null
    }
  }
}

/** TimeUtils.parseIsoDate in the top-level form the preference holders call. */
internal fun parseIsoDate(date: String?): ZonedDateTime? = TimeUtils.parseIsoDate(date)
