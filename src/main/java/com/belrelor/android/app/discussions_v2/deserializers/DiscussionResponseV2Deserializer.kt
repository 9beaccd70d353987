/*
 * Maps a single response JSON object to DiscussionResponseV2. It reads every field first, then
 * checks the required ones (id, owner, response, created_at and last_modified) and throws a
 * JsonParseException naming the first one that is missing. Optional fields fall back to defaults:
 * the role to STUDENT, the full name to "", the counts to 0 and the attachment key to null. Unlike
 * the comment deserializer, a bad object fails the call instead of being skipped.
 */
package com.belrelor.android.app.discussions_v2.deserializers

import unnamed.asJsonObjectOrNull
import com.belrelor.android.app.discussions_v2.models.DiscussionResponseV2
import com.belrelor.android.app.session.user.models.Role
import java.lang.reflect.Type
import unnamed.IsoDateParser
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import unnamed.getInt
import unnamed.getString

class DiscussionResponseV2Deserializer : JsonDeserializer<DiscussionResponseV2> {

    @Throws(JsonParseException::class)
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): DiscussionResponseV2 {
        val resultJson = json.asJsonObjectOrNull()
            ?: throw JsonParseException("Unable to retrieve discussion response object: $json")

        val id = resultJson.getString("id", null)
        // Whenever Role.fromString gives null, for example when owner_role is absent or
        // unrecognised, the owner is treated as STUDENT.
        val ownerRole = Role.fromString(resultJson.getString("owner_role", null)) ?: Role.STUDENT
        val ownerFullName = resultJson.getString("owner_full_name", null).orEmpty()
        val ownerUsername = resultJson.getString("owner", null)

        val createdAt = resultJson.getString("created_at", null)
        val lastModified = resultJson.getString("last_modified", null)
        // A date that is missing or unparseable becomes null here, and the checks below turn that
        // null into an exception.
        val createdDateTime = IsoDateParser.parse(createdAt)
        val lastModifiedDateTime = IsoDateParser.parse(lastModified)

        val response = resultJson.getString("response", null)
        val keyString = resultJson.getString("key_string", null)

        val commentCount = resultJson.getInt("comment_count", 0)
        // flag_count is the source of numIsPrivate.
        val isPrivateCount = resultJson.getInt("flag_count", 0)
        val numResponses = resultJson.getInt("num_responses", 0)
        val upvoteCount = resultJson.getInt("upvote_count", 0)

        // The order of these checks decides which message is thrown when several fields are
        // missing; with both id and owner absent, the error names 'id'. They also smart-cast the
        // values to non-null for the constructor.
        if (id == null) throw JsonParseException("Discussion object property 'id' is null")
        if (ownerUsername == null) throw JsonParseException("Discussion object property 'owner' is null")
        if (response == null) throw JsonParseException("Discussion object property 'response' is null")
        if (createdDateTime == null) throw JsonParseException("Discussion object property 'created_at' is null'")
        if (lastModifiedDateTime == null) throw JsonParseException("Discussion object property 'last_modified' is null")

        // The JSON "response" text becomes body, and key_string becomes attachmentKey.
        return DiscussionResponseV2(
            id = id,
            ownerUsername = ownerUsername,
            ownerRole = ownerRole,
            ownerFullName = ownerFullName,
            createdAt = createdDateTime,
            lastModified = lastModifiedDateTime,
            body = response,
            attachmentKey = keyString,
            numComments = commentCount,
            numIsPrivate = isPrivateCount,
            numResponses = numResponses,
            numUpvotes = upvoteCount,
        )
    }
}
