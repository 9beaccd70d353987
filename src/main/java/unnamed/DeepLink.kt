package unnamed

import com.belrelor.android.app.content_spaces.ContentSpace
import com.belrelor.android.app.deeplinking.DeepLinkState
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

fun Map<String, String>.toDeepLinkState(): DeepLinkState {
    val threadId = get("thread_id")
    val contentId = get("content_id")
    val coursePublicCode = get("course_public_code")
    // Keeps the text after the last "::", so "a::b" gives "b". A missing key, an empty value or a
    // trailing "::" gives null.
    val blockId = get("child_content_id")?.split("::")?.last().orEmpty().ifEmpty { null }
    // url is always empty and contentSpace is always COURSE_HOME.
    return DeepLinkState(
        url = "",
        courseCode = coursePublicCode,
        contentSpace = ContentSpace.COURSE_HOME,
        itemId = contentId,
        threadId = threadId,
        blockId = blockId
    )
}

/**
 * Converts this String into a [ZonedDateTime].
 * Spaces are replaced with 'T', and a string without 'Z' or a '+'/'-' offset is treated as UTC.
 * The string must represent a valid date and is parsed using [DateTimeFormatter.ISO_DATE_TIME].
 *
 * @return The parsed [ZonedDateTime].
 */
fun String.toZonedDateTime(): ZonedDateTime {
    val isoText = replace(" ", "T")
    // Text without a 'Z', a '+' or a '-' offset after the 'T' gets "+00:00" appended, so it is read as UTC.
    val hasOffset = isoText.contains("+") || isoText.substringAfter("T").contains("-")
    val isoUtcText = if (isoText.endsWith("Z") || hasOffset) isoText else "$isoText+00:00"
    // Throws DateTimeParseException if the text is not a valid ISO date-time.
    return ZonedDateTime.parse(isoUtcText, DateTimeFormatter.ISO_DATE_TIME)
}

/** The call form of [String.toZonedDateTime]. */
@JvmName("zonedDateTimeOf")
fun toZonedDateTime(text: String): ZonedDateTime = text.toZonedDateTime()
