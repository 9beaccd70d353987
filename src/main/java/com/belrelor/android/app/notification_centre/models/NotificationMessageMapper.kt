/*
 * Turns message centre messages into MessageCenterItem rows for the notification list. Each
 * message's extras supply the title, course title, due date, content type, push type and deep
 * link. Missing values become empty strings, a null due, UNKNOWN or a null deep link. The sent
 * date comes out as display text from one formatter and as a UTC ZonedDateTime. A readable due
 * date comes out as text from a second formatter and as a ZonedDateTime. The three formatters are
 * held by the mapper and reused on every call.
 */
package com.belrelor.android.app.notification_centre.models

import android.icu.text.SimpleDateFormat
import com.belrelor.android.app.course.tree.models.ContentItemType
import com.urbanairship.messagecenter.Message
import java.time.Instant
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeParseException
import java.text.ParseException
import java.util.Date
import unnamed.MessageCenterItem
import unnamed.ThrowingFunction
import unnamed.toDeepLinkState
import unnamed.toZonedDateTime

class NotificationMessageMapper(
    private val sentDateSimpleDateFormat: SimpleDateFormat,
    private val dueDateSimpleDateFormat: SimpleDateFormat,
    private val parser: SimpleDateFormat,
) : ThrowingFunction<List<Message>, List<MessageCenterItem>> {

    /** apply, under the name the notification history calls. */
    fun toNotificationItems(input: List<Message>) = apply(input)

    /**
     * Gives one item per message, in input order; an empty list gives an empty list.
     */
    override fun apply(input: List<Message>): List<MessageCenterItem> {
        return input.map { message ->
            // sent
            val instant = Instant.ofEpochMilli(message.sentDate.time).atZone(ZoneOffset.UTC)
            // The display text uses this formatter's own time zone, while sent, on the line above,
            // is always in UTC.
            val dateSent = sentDateSimpleDateFormat.format(message.sentDate)

            // title
            val title = message.extras?.get("content_title") ?: ""
            // Missing extras or a missing key give an empty title or section, never null.
            val section = message.extras?.get("course_title") ?: ""

            // due date
            var dueDate: String? = null
            var zonedDueDate: ZonedDateTime? = null
            // The due date is read twice: toZonedDateTime gives the typed value and parser gives
            // the Date to format, so both must accept the same format. parser.parse throws
            // ParseException on text it cannot read; such a due date is treated as absent.
            val testedDate = message.extras?.get("content_due_date")
            // With no content_due_date key, both due values stay null and the text later becomes
            // empty.
            if(testedDate != null) {
                try {
                    // If this throws DateTimeParseException, parser never runs and the second
                    // catch clears both values.
                    zonedDueDate = toZonedDateTime(testedDate)
                    val dueAtDate: Date? = parser.parse(testedDate)
                    dueDate = dueDateSimpleDateFormat.format(dueAtDate)
                } catch (e: ParseException) {
                    // Both are reset because zonedDueDate may already be set when parser.parse
                    // fails; otherwise the item would carry a typed due date with no text.
                    zonedDueDate = null
                    dueDate = null
                } catch (e: DateTimeParseException) {
                    zonedDueDate = null
                    dueDate = null
                }
            } else {
                dueDate = null
            }
            // MessageCenterItem always gets text for dueDate. For example, "not-a-date" ends as
            // dueDate "" with due null.
            if(dueDate == null) {
                dueDate = ""
            }

            // type
            val typeEnum = ContentItemType.fromServerName(
                message.extras?.get("content_type") ?: ""
            )

            // push type
            val pushType = NotificationType.fromDisplayName(
                message.extras?.get("push_message_type")
            )

            // deep link
            val deepLinkState = message.extras?.toDeepLinkState()

            // A missing push_message_type passes null to fromDisplayName, which gives UNKNOWN.
            // With no extras at all, deepLinkState is null.
            MessageCenterItem(
                id = message.id,
                type = typeEnum,
                typeId = message.B(),
                title = title,
                section = section,
                unread = message.isUnread,
                dateSent = dateSent,
                dueDate = dueDate,
                pushType = pushType,
                deepLinkState = deepLinkState,
                sent = instant,
                due = zonedDueDate
            )
        }
    }

}
