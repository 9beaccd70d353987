package com.belrelor.android.app.discussions_v2.deserializers

import com.belrelor.android.app.discussions_v2.models.DiscussionResponseV2
import com.belrelor.android.app.session.user.models.Role
import java.time.ZonedDateTime

/**
 * [DiscussionResponseV2] under the names its deserializer passes: the attachment key stands where
 * the image URL goes until the URL is resolved.
 */
fun DiscussionResponseV2(
    id: String,
    ownerUsername: String,
    ownerRole: Role,
    ownerFullName: String,
    createdAt: ZonedDateTime,
    lastModified: ZonedDateTime,
    body: String,
    attachmentKey: String?,
    numComments: Int,
    numIsPrivate: Int,
    numResponses: Int,
    numUpvotes: Int,
) = DiscussionResponseV2(
    responseId = id, ownerUserName = ownerUsername, ownerRole = ownerRole, ownerFullName = ownerFullName,
    createdDateTime = createdAt, lastModifiedDateTime = lastModified, response = body,
    responseImageURL = attachmentKey, commentCount = numComments, flagCount = numIsPrivate,
    numResponses = numResponses, upvoteCount = numUpvotes
)
