/*
 * Reads the "meta" child of a root object into PaginationMetaData and throws JsonParseException
 * when the root is not an object or has no meta. Callers pass the whole page root for this reason.
 */
package com.belrelor.android.app.discussions_v2.deserializers

import unnamed.asJsonObjectOrNull
import java.lang.reflect.Type
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import unnamed.PaginationMetaData
import unnamed.getInt
import unnamed.getObject
import unnamed.getString

class PaginationMetaDataDeserializer : JsonDeserializer<PaginationMetaData> {

    @Throws(JsonParseException::class)
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): PaginationMetaData {
        val resultJson: JsonObject = json.asJsonObjectOrNull()
            ?: throw JsonParseException("Unable to retrieve discussion response object: $json")

        val metaJson = resultJson.getObject("meta", null)
            ?: throw JsonParseException("Unable to retrieve discussion response meta object: $json")

        // An absent limit or offset becomes -1, an absent total_count becomes 0 and an absent
        // cursor becomes null. For example, {"meta":{"limit":20}} yields batchSize 20, offset -1,
        // resultsCount 0 and both cursors null.
        val batchSize = metaJson.getInt("limit", -1)
        val nextCursor = metaJson.getString("next", null)
        val offset = metaJson.getInt("offset", -1)
        val previousCursor = metaJson.getString("previous", null)
        val resultsCount = metaJson.getInt("total_count", 0)

        // The arguments are positional, so their order must match the PaginationMetaData
        // constructor: batchSize, nextCursor, offset, previousCursor, resultsCount.
        return PaginationMetaData(batchSize, nextCursor, offset, previousCursor, resultsCount)
    }
}
