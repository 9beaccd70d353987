/*
 * Holds one discussion comment: its ids, author names, text and creation time.
 */
package unnamed

import java.time.ZonedDateTime

data class DiscussionCommentV2(
	val commentId: String,
	val responseId: String,
	val authorUsername: String,
	val authorFullName: String,
	val comment: String,
	val createdDateTime: ZonedDateTime
)
