/*
 * Turns a JSON array of link records into a map from each record's link_identifier to a PageLink
 * built from that identifier and the record's page_id. A null element, an array entry for which
 * JsonAccessors yields null, or a missing field aborts the whole parse with a JsonParseException,
 * so no partial map is returned.
 */
package com.belrelor.android.app.course.pages.deserializers

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import java.lang.reflect.Type
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import unnamed.JsonAccessors
import unnamed.PageLink

class PageLinksDeserializer : JsonDeserializer<Map<String, PageLink>> {
    override fun deserialize(jsonElement: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?):
        Map<String, PageLink> {
        val links = mutableMapOf<String, PageLink>()
        val jsonArray = jsonElement?.asJsonArray
            ?: throw JsonParseException(
                "Unable to parse element into json array: $jsonElement"
            )
        for (i in 0 until jsonArray.size()) {
            val linkRecord: JsonObject = JsonAccessors.getArrayObject(jsonArray, i, null)
                ?: throw JsonParseException("Unable to parse element in array")
            val internalPageId: String = JsonAccessors.getString(
                linkRecord, "page_id", null
            ) ?: throw JsonParseException("Could not parse page_id")
            val linkIdentifier: String = JsonAccessors.getString(
                linkRecord, "link_identifier", null
            ) ?: throw JsonParseException("Could not parse link_identifier")

            // PageLink takes the identifier first and the page id second.
            val link = PageLink(linkIdentifier, internalPageId)

            // Keys are not checked for duplicates: two records with link_identifier "a" leave one
            // entry, the one from the later record.
            links[linkIdentifier] = link
        }

        return links
    }
}
