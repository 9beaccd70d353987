package unnamed

import com.belrelor.android.app.course.tree.models.ContentItemType
import com.belrelor.android.app.deeplinking.DeepLinkState
import com.belrelor.android.app.notification_centre.models.NotificationType
import java.time.ZonedDateTime

data class MessageCenterItem(
    val messageId: String,
    val contentType: ContentItemType,
    val header: String,
    val body: String,
    val courseTitle: String,
    val isRead: Boolean,
    val sent: String,
    val dueDateMessage: String,
    val notificationType: NotificationType,
    val deepLink: DeepLinkState?,
    var isShowing: Boolean = true,
    val createdAt: ZonedDateTime,
    val dueDate: ZonedDateTime?
) {
    /** The form the message mapper builds: headed by its sent date, read unless unread. */
    constructor(
        id: String, type: ContentItemType, typeId: String, title: String, section: String, unread: Boolean,
        dateSent: String, dueDate: String, pushType: NotificationType, deepLinkState: DeepLinkState?,
        sent: ZonedDateTime, due: ZonedDateTime?,
    ) : this(id, type, dateSent, title, section, !unread, dateSent, dueDate, pushType, deepLinkState, true, sent, due)

    /** The message row's names: its content's type, its content's title, course and due date, and when it was sent. */
    val moduleType get() = contentType
    val title get() = body
    val message get() = getSubtitle()
    val details get() = sent

    /**
     * For example, "Biology" with dueDateMessage "Mon" gives "Biology · Due Mon". An empty
     * dueDateMessage gives just "Biology".
     */
    fun getSubtitle(): String {
        val dateString = if (dueDateMessage.isNotEmpty()) " \u00B7 Due $dueDateMessage" else ""
        return "$courseTitle$dateString"
    }
}
