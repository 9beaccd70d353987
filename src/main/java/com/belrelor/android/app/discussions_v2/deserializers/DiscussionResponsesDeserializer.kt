/*
 * Builds a ResponsePage from a root object: the injected metadata deserializer reads the paging
 * info, and each element of "objects" goes through the injected response deserializer. A
 * JsonParseException from the delegate on any single element propagates, so the whole page fails
 * and no partial list is returned.
 */
package com.belrelor.android.app.discussions_v2.deserializers

import unnamed.asJsonObjectOrNull
import com.belrelor.android.app.discussions_v2.models.DiscussionResponseV2
import java.lang.reflect.Type
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import unnamed.PaginationMetaData
import unnamed.ResponsePage
import unnamed.getArray
import unnamed.getArrayObject

class DiscussionResponsesDeserializer(
    private val metaDataDeserializer: JsonDeserializer<PaginationMetaData>,
    private val responseDeserializer: JsonDeserializer<DiscussionResponseV2>,
) : JsonDeserializer<ResponsePage> {

    @Throws(JsonParseException::class)
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): ResponsePage {
        val resultJson: JsonObject = json.asJsonObjectOrNull()
            ?: throw JsonParseException("Unable to retrieve discussion response object: $json")

        // Metadata is parsed before "objects" is checked, so when both are missing the error about
        // the meta object is the one raised.
        val meta = metaDataDeserializer.deserialize(resultJson, PaginationMetaData::class.java, context)

        val objectsJson = resultJson.getArray("objects", null)
            ?: throw JsonParseException("Missing 'objects' array: $json")

        // Responses are added in array order, so the page keeps the server's order.
        var responses = mutableListOf<DiscussionResponseV2>()
        for (i in 0 until objectsJson.size()) {
            val objectJson = objectsJson.getArrayObject(i, null)
            val response = responseDeserializer.deserialize(objectJson, DiscussionResponseV2::class.java, context)
            responses.add(response)
        }

        return ResponsePage(meta, responses)
    }
}
