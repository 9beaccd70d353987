package unnamed

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject

/** This element as an object, or null when it is not one. */
fun JsonElement.asJsonObjectOrNull(): JsonObject? = if (isJsonObject) asJsonObject else null

// The Kotlin spelling of JsonAccessors' null-tolerant getters, with the same rules.
fun JsonObject?.getString(memberName: String, defaultValue: String?): String? =
    JsonAccessors.getString(this, memberName, defaultValue)

fun JsonObject?.getInt(memberName: String, defaultValue: Int): Int = JsonAccessors.getInt(this, memberName, defaultValue)

fun JsonObject?.getObject(memberName: String, defaultValue: JsonObject?): JsonObject? =
    JsonAccessors.getObject(this, memberName, defaultValue)

fun JsonObject?.getArray(memberName: String, defaultValue: JsonArray?): JsonArray? =
    JsonAccessors.getArray(this, memberName, defaultValue)

fun JsonArray?.getArrayObject(index: Int, defaultValue: JsonObject?): JsonObject? =
    JsonAccessors.getArrayObject(this, index, defaultValue)

fun JsonArray?.getArrayIntOrNull(index: Int, defaultValue: Int?): Int? =
    JsonAccessors.getArrayIntOrNull(this, index, defaultValue)
