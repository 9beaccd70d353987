/*
 * Gson adapter producing StudentAnswersResponse, which it builds from the map returned by
 * parseModuleItems for the whole element.
 */
package com.belrelor.android.app.gradebook.deserializers

import java.lang.reflect.Type
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import unnamed.parseModuleItems
import unnamed.ResourceProvider
import unnamed.StudentAnswersResponse

/**
 * This is the same parsing as ModuleItemDetailsDeserializer, but it wraps the resulting map in
 * StudentAnswersResponse.
 */
class ModuleItemDetailsWrapperDeserializer(private val resourceProvider: ResourceProvider) :
JsonDeserializer<StudentAnswersResponse> {
    /**
     * typeOfT and context are unused. Exceptions from parseModuleItems pass straight through, so
     * no partial response is built.
     */
    override fun deserialize(element: JsonElement,
                             typeOfT: Type,
                             context: JsonDeserializationContext): StudentAnswersResponse {

        // resourceProvider is passed through unchanged, so both module-item adapters get identical
        // parsing for the same input.
        val itemsMap = parseModuleItems(element, resourceProvider)
        return StudentAnswersResponse(itemsMap)

    }
}
