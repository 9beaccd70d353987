package com.belrelor.android.app.network.common.deserializers

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type
import java.time.LocalDateTime
import unnamed.parseLocalDateTime

/** Reads an ISO-8601 instant as a local date-time; anything else is null. */
class LocalDateTimeDeserializer : JsonDeserializer<LocalDateTime?> {
    override fun deserialize(element: JsonElement, typeOfT: Type, context: JsonDeserializationContext): LocalDateTime? =
        if (element.isJsonPrimitive) element.asString.parseLocalDateTime() else null
}
