/*
 * Gson adapter that hands the whole JSON element to parseModuleItems with resourceProvider, and
 * returns the resulting map of GradebookItem keyed by string.
 */
package com.belrelor.android.app.gradebook.deserializers

import java.lang.reflect.Type
import unnamed.GradebookItem
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import unnamed.parseModuleItems
import unnamed.ResourceProvider

class ModuleItemDetailsDeserializer(private val resourceProvider: ResourceProvider) :
        JsonDeserializer<Map<String, GradebookItem>> {

    /**
     * typeOfT and context are unused. Any failure comes from parseModuleItems and propagates
     * unchanged.
     */
    override fun deserialize(element: JsonElement,
                             typeOfT: Type,
                             context: JsonDeserializationContext)
            : Map<String, GradebookItem> {

        return parseModuleItems(element, resourceProvider)

    }

}
