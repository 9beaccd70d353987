/*
 * Turns a JSON object with an "objects" array into a list of DiscussionResponseComment. An entry
 * that lacks a required field is dropped and the rest of the batch is still kept.
 * JsonParseException is thrown only when the root is not an object or "objects" is missing. The
 * result type matches the responseDeserializer that DiscussionCommentsDeserializer takes.
 */
package com.belrelor.android.app.discussions_v2.deserializers

import unnamed.asJsonObjectOrNull
import java.lang.reflect.Type
import unnamed.DiscussionResponseComment
import unnamed.IsoDateParser
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import unnamed.getArray
import unnamed.getArrayObject
import unnamed.getInt
import unnamed.getString

class DiscussionCommentV2Deserializer : JsonDeserializer<List<DiscussionResponseComment>> {

    @Throws(JsonParseException::class)
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): List<DiscussionResponseComment> {
        val resultJson: JsonObject = json.asJsonObjectOrNull()
            ?: throw JsonParseException("Unable to retrieve discussion comment object: $json")
        val objectsJson = resultJson.getArray("objects", null)
            ?: throw JsonParseException("Missing 'objects' array: $json")

        val comments = mutableListOf<DiscussionResponseComment>()
        // Each continue@back drops only the current entry. An entry is kept only when id, author,
        // body and a created_at that IsoDateParser can parse are all present.
        back@for (i in 0 until objectsJson.size()) {
            val commentJson = objectsJson.getArrayObject(i, null)

            // minimum required fields to create a comment
            val id = commentJson.getString("id", null) ?: continue@back
            val ownerUsername = commentJson.getString("author", null) ?: continue@back
            // optional, defaults to ""
            val ownerFullName = commentJson.getString("author_full_name", null).orEmpty()
            val body = commentJson.getString("body", null) ?: continue@back
            val createdAt = commentJson.getString("created_at", null)
            // Whenever IsoDateParser.parse returns null, whether because created_at is missing or
            // unreadable, the comment is skipped.
            val createdDateTime = IsoDateParser.parse(createdAt) ?: continue@back

            // object_id is read as an int and turned into a string, so a comment without it gets
            // parentResponseId "-1" rather than being skipped.
            val parentResponseId = "${commentJson.getInt("object_id", -1)}"

            comments.add(
                DiscussionResponseComment(
                    id = id,
                    parentResponseId = parentResponseId,
                    authorUsername = ownerUsername,
                    authorName = ownerFullName,
                    body = body,
                    createdAt = createdDateTime
                )
            )
        }

        // An empty "objects" array, or one in which every entry was skipped, yields an empty list.
        return comments
    }
}
