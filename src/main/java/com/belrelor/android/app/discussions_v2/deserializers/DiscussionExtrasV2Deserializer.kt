/*
 * Reads the "flagged" and "voted" id arrays into DiscussionExtrasV2 as lists of strings. Unlike
 * the other deserializers, it tolerates a missing array, which simply yields an empty list. Only a
 * root that is not an object raises JsonParseException.
 */
package com.belrelor.android.app.discussions_v2.deserializers

import unnamed.asJsonObjectOrNull
import com.belrelor.android.app.discussions_v2.models.DiscussionExtrasV2
import java.lang.reflect.Type
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import unnamed.getArray
import unnamed.getArrayIntOrNull

internal class DiscussionExtrasV2Deserializer : JsonDeserializer<DiscussionExtrasV2> {

    @Throws(JsonParseException::class)
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext,
    ): DiscussionExtrasV2 {
        val resultJson = json.asJsonObjectOrNull()
            ?: throw JsonParseException("Unable to retrieve discussion response object: $json")

        val flaggedResponseIds = mutableListOf<String>()
        val flaggedJson = resultJson.getArray("flagged", null)
        if (flaggedJson != null) {
            for (i in 0 until flaggedJson.size()) {
                // Entries for which getArrayIntOrNull gives null are skipped rather than failing
                // the whole parse.
                val responseId = flaggedJson.getArrayIntOrNull(i, null)
                if (responseId != null) {
                    // The value is converted with toInt before it is formatted, so an id of 42 is
                    // stored as "42".
                    flaggedResponseIds.add("${responseId.toInt()}")
                }
            }
        }

        // The "voted" array is handled the same way as "flagged" and fills upvotedResponseIds.
        val upvotedResponseIds = mutableListOf<String>()
        val upvotedJson = resultJson.getArray("voted", null)
        if (upvotedJson != null) {
            for (i in 0 until upvotedJson.size()) {
                val responseId = upvotedJson.getArrayIntOrNull(i, null)
                if (responseId != null) {
                    upvotedResponseIds.add("${responseId.toInt()}")
                }
            }
        }

        return DiscussionExtrasV2(
            flaggedResponseIds = flaggedResponseIds,
            upvotedResponseIds = upvotedResponseIds,
        )
    }
}
