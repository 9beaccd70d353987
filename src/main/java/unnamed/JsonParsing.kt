package unnamed

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser

/** The JSON a stored string holds, or null when it isn't JSON. */
fun parseObject(json: String): JsonElement? = runCatching { JsonParser.parseString(json) }.getOrNull()

fun JsonElement.isObject(): Boolean = isJsonObject

fun JsonElement.asObject(): JsonObject = asJsonObject
