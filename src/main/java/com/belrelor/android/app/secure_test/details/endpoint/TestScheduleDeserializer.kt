/*
 * Builds a TestSchedule from a JSON object's start_date, end_date and optional duration strings.
 * Both dates are required and must parse, or a JsonParseException names the field. Duration
 * becomes an Int, with -1 when it is absent.
 */
package com.belrelor.android.app.secure_test.details.endpoint

import java.lang.reflect.Type
import java.time.LocalDateTime
import com.google.gson.JsonDeserializer
import com.google.gson.JsonParseException
import com.google.gson.JsonDeserializationContext
import unnamed.IsoDateParser
import unnamed.JsonAccessors
import unnamed.TestSchedule
import com.google.gson.JsonElement
import com.google.gson.JsonObject

/**
 * Deserializes [TestSchedule] objects from json.
 */
internal class TestScheduleDeserializer : JsonDeserializer<TestSchedule> {
    override fun deserialize(
        json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?
    ): TestSchedule {
        if (json !is JsonObject) {
            throw JsonParseException("Not a json object: $json")
        }

        val startDateString = JsonAccessors.getString(json, "start_date", null)
                ?: throw JsonParseException("missing property 'start_date': $json")

        val endDateString = JsonAccessors.getString(json, "end_date", null)
                ?: throw JsonParseException("missing property 'end_date': $json")

        // An absent or empty duration gives -1, and "90" gives 90. Non-numeric text such as "1h"
        // makes toInt throw NumberFormatException rather than JsonParseException.
        val durationString = JsonAccessors.getString(json, "duration", null) ?: ""
        val duration = if (durationString == "") -1 else durationString.toInt()

        // When the parser returns null for a present date, a JsonParseException is thrown.
        val startDate = IsoDateParser.parse(startDateString)?.toLocalDateTime()
                ?: throw JsonParseException("unparseable property 'start_date': $json")
        // The result holds LocalDateTime values, so no zone or offset is kept from the parsed
        // dates.
        val endDate = IsoDateParser.parse(endDateString)?.toLocalDateTime()
                ?: throw JsonParseException("unparseable property 'end_date': $json")

        // The arguments are positional: start, end, then duration in the same units the server
        // sent.
        return TestSchedule(startDate, endDate, duration)
    }
}
