package com.belrelor.android.app.secure_test.details

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.belrelor.android.app.module_items.models.ModuleItemStatus

import java.lang.reflect.Type

import org.threeten.bp.format.DateTimeFormatter

import unnamed.DateTimeValue
import com.google.gson.JsonElement as JsonNode
import com.google.gson.JsonObject as JsonObjectNode
import com.google.gson.JsonParseException as JsonParseError
import unnamed.JsonAccessors
import unnamed.TestDetails

class TestDetailsDeserializer : JsonDeserializer<TestDetails> {
    override fun deserialize(json: JsonNode?, typeOfT: Type?, context: JsonDeserializationContext?): TestDetails {
        // Anything that is not a JSON object, including null, throws JsonParseError.
        if (json is JsonObjectNode) {
            // All three properties are required. A missing one throws JsonParseError naming the
            // property and the raw JSON.
            val lastStartTime = JsonAccessors.getString(json, "last_start_time", null)
                ?: throw JsonParseError("missing property 'last_start_time': $json")
            val status = JsonAccessors.getString(json, "status", null)
                ?: throw JsonParseError("missing property 'status': $json")
            val testType = JsonAccessors.getString(json, "proctor_type", null)
                ?: throw JsonParseError("missing property 'proctor_type': $json")

            return TestDetails(
                DateTimeValue.parse(lastStartTime, DateTimeFormatter.j_3),
                ModuleItemStatus.fromServerName(status),
                ProctorType.fromServerName(testType)
            )
        } else {
            throw JsonParseError("Not a json object: $json")
        }
    }
}
