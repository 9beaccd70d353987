package com.belrelor.android.app.secure_test.details.endpoint

import java.lang.reflect.Type
import java.time.LocalDateTime
import com.google.gson.JsonParseException as D91
import com.google.gson.JsonDeserializationContext as DeserializationContext
import unnamed.IsoDateParser
import unnamed.JsonAccessors
import unnamed.Resource
import unnamed.TestSchedule
import com.google.gson.JsonElement as X81
import com.google.gson.JsonObject as u91

/**
 * Deserializes [TestSchedule] objects from json.
 */
internal class TestScheduleDeserializer : Resource<TestSchedule> {
    override fun deserialize(
        json: X81?, typeOfT: Type?, context: DeserializationContext?
    ): TestSchedule {
        if (json !is u91) {
            throw D91("Not a json object: $json")
        }

        val startDateString = JsonAccessors.getString(json, "start_date", null)
                ?: throw D91("missing property 'start_date': $json")

        val endDateString = JsonAccessors.getString(json, "end_date", null)
                ?: throw D91("missing property 'end_date': $json")

        // A missing or empty duration becomes -1. Any other non-integer text makes toInt throw
        // NumberFormatException.
        val durationString = JsonAccessors.getString(json, "duration", null) ?: ""
        val duration = if (durationString == "") -1 else durationString.toInt()

        // When the parser returns null for a present date, a JsonParseException is thrown.
        val startDate = IsoDateParser.parse(startDateString)?.toLocalDateTime()
                ?: throw D91("unparseable property 'start_date': $json")
        val endDate = IsoDateParser.parse(endDateString)?.toLocalDateTime()
                ?: throw D91("unparseable property 'end_date': $json")

        return TestSchedule(startDate, endDate, duration)
    }
}
