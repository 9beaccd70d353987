package unnamed

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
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

/** Writes value under memberName as JSON: an element as it is, a string, number or boolean as a primitive, null as null. */
fun JsonObject.put(memberName: String, value: Any?) {
    when (value) {
        is JsonElement -> add(memberName, value)
        is Number -> addProperty(memberName, value)
        is Boolean -> addProperty(memberName, value)
        null -> add(memberName, JsonNull.INSTANCE)
        else -> addProperty(memberName, value.toString())
    }
}
