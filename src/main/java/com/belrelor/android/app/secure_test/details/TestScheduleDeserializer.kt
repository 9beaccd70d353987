/*
 * Gson deserializer for TestSchedule. start_date and end_date are required strings and duration is
 * optional. Both dates are parsed with DateTimeValue.parse, read as UTC and converted to local
 * date-times in the device's default zone. The duration is passed through as an Int, with -1
 * meaning absent.
 */
package com.belrelor.android.app.secure_test.details

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer

import java.lang.reflect.Type

import org.threeten.bp.format.DateTimeFormatter

import unnamed.DateTimeValue
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import unnamed.JsonAccessors
import unnamed.TestSchedule
import unnamed.ZoneIdValue
import unnamed.ZoneOffsetValue

class TestScheduleDeserializer : JsonDeserializer<TestSchedule> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): TestSchedule {
        if (json is JsonObject) {
            val startDateString = JsonAccessors.getString(json, "start_date", null)
                ?: throw JsonParseException("missing property 'start_date': $json")
            val endDateString = JsonAccessors.getString(json, "end_date", null)
                ?: throw JsonParseException("missing property 'end_date': $json")
            // A missing duration becomes the empty string here so that the when below maps it to
            // -1 instead of failing.
            val durationString = JsonAccessors.getString(json, "duration", null)
                ?: ""

            // An absent duration is stored as -1
            val duration = when {
                durationString.isEmpty() -> -1
                else -> {
                    // A non-numeric duration makes toInt throw NumberFormatException, not
                    // JsonParseException.
                    durationString.toInt()
                }
            }

            // Both dates use the same formatter, so start_date and end_date must share one string
            // format.
            val startDate =
                DateTimeValue.parse(startDateString, DateTimeFormatter.j_3)
            val endDate =
                DateTimeValue.parse(endDateString, DateTimeFormatter.j_3)

            // Convert to the device's local time
            val start = startDate.atZone(ZoneOffsetValue.UTC)
                .withZoneSameInstant(ZoneIdValue.systemDefault())
                .toLocalDateTime()
            // Example: with the device zone at UTC+2, an end_date that parses to 10:00 becomes
            // 12:00. The result drops the zone, so TestSchedule holds only local wall-clock times.
            val end = endDate.atZone(ZoneOffsetValue.UTC)
                .withZoneSameInstant(ZoneIdValue.systemDefault())
                .toLocalDateTime()

            return TestSchedule(start, end, duration)
        } else {
            throw JsonParseException("Not a json object: $json")
        }
    }
}
