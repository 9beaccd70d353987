/*
 * Converts Spannable values to and from JSON strings for Gson. Reading wraps the JSON string in a
 * SpannableString, and writing emits only the text as a primitive, so any spans are dropped in a
 * round trip.
 */
package com.belrelor.android.app.native_pages.models

import android.text.Spannable
import android.text.SpannableString
import java.lang.reflect.Type
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import unnamed.TypeAdapterEntry

class SpannableAdapter : TypeAdapterEntry<Spannable>, JsonDeserializer<Spannable> {

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): Spannable = SpannableString(json?.getAsString())

    /**
     * toString keeps the characters but not the span markup, so a deserialized value is a plain
     * SpannableString.
     */
    override fun serialize(
        src: Spannable?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement = JsonPrimitive(src?.toString())
}
