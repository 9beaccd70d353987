/*
 * Builds a DiscussionCommentsPage by running two injected deserializers over the same root object,
 * one for the paging metadata and one for the comment list. A JsonParseException from either one
 * propagates, so no partial page is returned.
 */
package com.belrelor.android.app.discussions_v2.deserializers

import unnamed.asJsonObjectOrNull
import java.lang.reflect.Type
import unnamed.DiscussionResponseComment
import unnamed.DiscussionCommentsPage
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import unnamed.PaginationMetaData

class DiscussionCommentsDeserializer(
    private val metaDataDeserializer: JsonDeserializer<PaginationMetaData>,
    private val responseDeserializer: JsonDeserializer<List<DiscussionResponseComment>>,
) : JsonDeserializer<DiscussionCommentsPage> {

    @Throws(JsonParseException::class)
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): DiscussionCommentsPage {
        val resultJson: JsonObject = json.asJsonObjectOrNull()
            ?: throw JsonParseException("Unable to retrieve discussion response object: $json")

        // Both delegates receive the whole root rather than a child node, because each looks up
        // its own key, "meta" or "objects", within the root.
        val meta = metaDataDeserializer.deserialize(resultJson, PaginationMetaData::class.java, context)
        val comments = responseDeserializer.deserialize(resultJson, DiscussionResponseComment::class.java, context)

        return DiscussionCommentsPage(meta, comments)
    }
}
