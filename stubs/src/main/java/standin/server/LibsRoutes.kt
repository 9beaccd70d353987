/*
 * Stand-in server route of the libraries part: the feature-flag user config
 * (api/v3/launch_darkly/user_config/), the key the server holds for the logged-in user's
 * LaunchDarkly context. Each user gets one key, made on the first ask and kept; a request without
 * a valid access token ("Authorization: Bearer <th_jwt>") answers 401.
 */
package standin.server

import com.google.gson.JsonObject
import java.util.UUID
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap

private val flagKeys = WeakHashMap<StandInServer, ConcurrentHashMap<String, String>>()

/** Each user's id to the flag-context key the server made for them. */
val StandInServer.flagContextKeys: ConcurrentHashMap<String, String>
    get() = synchronized(flagKeys) { flagKeys.getOrPut(this) { ConcurrentHashMap() } }

fun StandInServer.installLibsRoutes() {
    route("GET", "/api/v3/launch_darkly/user_config/?") { call ->
        val userId = call.header("Authorization")?.removePrefix("Bearer ")?.let { sessions.accessTokens[it] }
            ?: return@route StandInServer.json(401, """{"error":"not logged in"}""")
        val key = flagContextKeys.getOrPut(userId) { "user-" + UUID.randomUUID() }
        StandInServer.json(200, JsonObject().apply { addProperty("key", key) }.toString())
    }
}
