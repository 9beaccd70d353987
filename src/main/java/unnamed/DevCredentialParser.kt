package unnamed

import com.google.gson.JsonParser

/** A developer's login from the bundled credentials list: who, with which password, at which server. */
data class DevLoginCredential(val username: String, val password: String, val serverUrl: String)

/**
 * Reads the bundled developer credentials list (a JSON array of objects with username, password
 * and server_url); no text or an unreadable one gives an empty list.
 */
class DevCredentialParser {
    fun parse(json: String?): List<DevLoginCredential> {
        if (json == null) return emptyList()
        val array = runCatching { JsonParser.parseString(json).asJsonArray }.getOrNull() ?: return emptyList()
        return array.mapNotNull { element ->
            val item = element.takeIf { it.isJsonObject }?.asJsonObject ?: return@mapNotNull null
            val username = item.get("username")?.asString ?: return@mapNotNull null
            val password = item.get("password")?.asString ?: return@mapNotNull null
            val server = item.get("server_url")?.asString ?: return@mapNotNull null
            DevLoginCredential(username, password, server)
        }
    }
}
