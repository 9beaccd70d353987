package com.belrelor.android.app.util.common

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import unnamed.IsoDateParser

/**
 * Handles parsing of ZonedDateTime objects
 * Returns null if the type in the reader is not valid, or there was an exception parsing the date
 */
class ZonedDateTimeTypeAdapter : TypeAdapter<ZonedDateTime?>() {
    override fun write(out: JsonWriter, date: ZonedDateTime?) {
        val result = try {
            date?.format(DateTimeFormatter.ISO_DATE_TIME)
        } catch (e: Exception) {
            null
        }
        // A null date or a formatting failure is written as JSON null.
        out.value(result)
    }

    override fun read(reader: JsonReader): ZonedDateTime? =
        if (reader.peek() == JsonToken.STRING) {
            // A malformed date yields null instead of failing the whole deserialization.
            try {
                IsoDateParser.parse(reader.nextString())
            } catch (e: Exception) {
                null
            }
        } else {
            // Non-string tokens are consumed so the reader moves on to the next value.
            reader.skipValue()
            null
        }
}
