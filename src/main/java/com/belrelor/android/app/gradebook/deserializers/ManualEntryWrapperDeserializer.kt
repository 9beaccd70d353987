package com.belrelor.android.app.gradebook.deserializers

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type
import unnamed.ReleasedManualEntryResponse
import unnamed.parseManualEntries

/** Reads the released manual entries with parseManualEntries and wraps them in their response. */
class ManualEntryWrapperDeserializer : JsonDeserializer<ReleasedManualEntryResponse> {
    override fun deserialize(element: JsonElement, typeOfT: Type, context: JsonDeserializationContext): ReleasedManualEntryResponse =
        ReleasedManualEntryResponse(parseManualEntries(element))
}
