package unnamed

import android.content.Context
import android.text.format.DateUtils
import java.time.ZonedDateTime

/**
 * When a discussion response or comment was written, as its row shows it: relative to now ("5
 * minutes ago") within a week, else the local date and time.
 */
object DateFormatter {
    fun format(time: ZonedDateTime, context: Context): String {
        val millis = time.toInstant().toEpochMilli()
        val now = System.currentTimeMillis()
        return if (now - millis < DateUtils.WEEK_IN_MILLIS) {
            DateUtils.getRelativeTimeSpanString(millis, now, DateUtils.MINUTE_IN_MILLIS).toString()
        } else {
            DateUtils.formatDateTime(context, millis, DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_TIME)
        }
    }
}

/** The same, under the name the v3 comments screen uses. */
object TimeFormatter {
    fun format(time: ZonedDateTime, context: Context): String = DateFormatter.format(time, context)
}

/** The same, under the name the v2 comments screen uses. */
object RelativeTimeFormatter {
    fun format(time: ZonedDateTime, context: Context): String = DateFormatter.format(time, context)
}
