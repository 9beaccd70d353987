/*
 * Gson adapter that reads a JSON string into a ContentServiceType through findByServerName, so
 * unmatched strings become Unknown rather than failing.
 */
package com.belrelor.android.app.repository.content.model

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import java.io.IOException

class ContentServiceTypeAdapter : TypeAdapter<ContentServiceType>() {
    @Throws(IOException::class)
    override fun read(reader: JsonReader): ContentServiceType {
        // nextString accepts string or number tokens and throws on a JSON null.
        val s = reader.nextString()
        return ContentServiceType.findByServerName(s)
    }

    override fun write(out: JsonWriter, value: ContentServiceType) {
        throw IllegalAccessException("write not implemented")
    }
}
