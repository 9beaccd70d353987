/*
 * Gson deserializer that builds TestDetails from a JSON object. It reads three required string
 * properties and converts each one: the start time with DateTimeValue.parse, the status with
 * ModuleItemStatus.fromServerName and proctor_type with ProctorType.parse.
 */
package com.belrelor.android.app.secure_test.details

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.belrelor.android.app.module_items.models.ModuleItemStatus
import com.belrelor.android.app.secure_test.details.endpoint.ProctorType

import java.lang.reflect.Type

import org.threeten.bp.format.DateTimeFormatter

import unnamed.DateTimeValue
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import unnamed.JsonAccessors
import unnamed.TestDetails

class TestDetailsDeserializer : JsonDeserializer<TestDetails> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): TestDetails {
        // Anything that is not a JSON object, including null, throws JsonParseException.
        if (json is JsonObject) {
            // All three properties are required. A missing one throws JsonParseException naming the
            // property and the raw JSON.
            val lastStartTime = JsonAccessors.getString(json, "last_start_time", null)
                ?: throw JsonParseException("missing property 'last_start_time': $json")
            // Properties are checked in this order, so when several are missing the error names
            // last_start_time first, then status, then proctor_type.
            val status = JsonAccessors.getString(json, "status", null)
                ?: throw JsonParseException("missing property 'status': $json")
            val testType = JsonAccessors.getString(json, "proctor_type", null)
                ?: throw JsonParseException("missing property 'proctor_type': $json")

            // Conversion starts only after all three strings are present. Any error raised by the
            // three parse calls, such as an unreadable timestamp, comes from those helpers rather
            // than from the missing-property JsonParseException above.
            return TestDetails(
                DateTimeValue.parse(lastStartTime, DateTimeFormatter.j_3),
                ModuleItemStatus.fromServerName(status),
                ProctorType.parse(testType)
            )
        } else {
            throw JsonParseException("Not a json object: $json")
        }
    }
}
