package unnamed

import java.time.ZonedDateTime

/**
 * A comment on a discussion response, as the v2 discussion screens show it. The comment list
 * deserializer builds it with named arguments; the comment adapter reads authorFullName,
 * comment and createdDateTime.
 */
data class DiscussionResponseComment(
    val id: String,
    val parentResponseId: String,
    val authorUsername: String,
    val authorName: String,
    val body: String,
    val createdAt: ZonedDateTime,
) {
    val authorFullName: String get() = authorName
    val commentId: String get() = id
    val comment: String get() = body
    val createdDateTime: ZonedDateTime get() = createdAt
}
