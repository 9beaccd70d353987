/*
 * Turns a JSON object into TestDetails by reading the status and proctor_type strings as text. It
 * rejects input that is not an object or that lacks last_start_time, status or proctor_type by
 * throwing JsonParseException. The error message names the missing field.
 */
package com.belrelor.android.app.secure_test.details.endpoint

import com.belrelor.android.app.module_items.models.ModuleItemStatus
import java.lang.reflect.Type
import com.google.gson.JsonDeserializer
import com.google.gson.JsonParseException
import com.google.gson.JsonDeserializationContext
import unnamed.JsonAccessors
import unnamed.TestDetails
import com.google.gson.JsonElement
import com.google.gson.JsonObject

/**
 * Deserializes [TestDetails] objects from json.
 */
internal class TestDetailsDeserializer : JsonDeserializer<TestDetails> {
    override fun deserialize(
        json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?
    ): TestDetails {
        if (json !is JsonObject) {
            throw JsonParseException("Not a json object: $json")
        }

        // last_start_time is only checked for presence; its value is not carried into the result.
        if (JsonAccessors.getString(json, "last_start_time", null) == null) {
            throw JsonParseException("missing property 'last_start_time': $json")
        }

        // status is checked before proctor_type, so input missing both reports status. An
        // unrecognized proctor_type string still succeeds as UNKNOWN through ProctorType.parse.
        JsonAccessors.getString(json, "status", null)?.let { statusString ->
            JsonAccessors.getString(json, "proctor_type", null)?.let { proctorTypeString ->
                return TestDetails(
                    status = ModuleItemStatus.fromServerName(statusString),
                    proctorType = ProctorType.parse(proctorTypeString)
                )
            } ?: throw JsonParseException("missing property 'proctor_type': $json")
        } ?: throw JsonParseException("missing property 'status': $json")
    }
}
