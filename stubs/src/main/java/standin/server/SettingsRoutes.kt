/*
 * Stand-in server routes of the settings part: the account update (PUT api/v2/user/{id}) that the
 * account settings send for the logged-in user ("Authorization: Bearer <th_jwt>"; another user's id
 * is refused with 403). It changes the first and last name, the school (`org`, a school's resource
 * uri, which must name a known school) and the student id; a new password needs the current one
 * (`old_password`, else 400 with the server's message), the session's refresh token
 * (`current_refresh_token`, else 401) and 8 to 100 characters (else 400). The student ids are kept
 * in `server.studentIds`.
 */
package standin.server

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap

private val studentIdData = WeakHashMap<StandInServer, ConcurrentHashMap<String, String>>()

/** Each user's id to the student id they set. */
val StandInServer.studentIds: ConcurrentHashMap<String, String>
    get() = synchronized(studentIdData) { studentIdData.getOrPut(this) { ConcurrentHashMap() } }

private fun error(code: Int, message: String) =
    StandInServer.json(code, JsonObject().apply { addProperty("error", message) }.toString())

fun StandInServer.installSettingsRoutes() {
    route("PUT", "/api/v2/user/([^/]+)/?") { call ->
        val userId = call.header("Authorization")?.removePrefix("Bearer ")?.let { sessions.accessTokens[it] }
            ?: return@route error(401, "not logged in")
        if (userId != call.groups[0]) return@route error(403, "not your account")
        val (key, account) = sessions.accounts.entries.first { it.value.id == userId }
        val body = runCatching { JsonParser.parseString(call.body).asJsonObject }.getOrNull()
            ?: return@route error(400, "no fields to update")
        fun field(name: String): String? = body.get(name)?.takeIf { !it.isJsonNull }?.asString
        var password = account.password
        field("password")?.let { newPassword ->
            if (field("old_password") != account.password) return@route error(400, "Your current password is incorrect.")
            if (sessions.refreshTokens[field("current_refresh_token")] != userId) return@route error(401, "refresh token not registered")
            if (newPassword.length !in 8..100) return@route error(400, "Passwords must be 8 to 100 characters long.")
            password = newPassword
        }
        var org = sessions.organizations.firstOrNull { it.id == account.orgId }
        field("org")?.let { uri ->
            org = sessions.organizations.firstOrNull { uri.trimEnd('/').substringAfterLast('/') == it.id }
                ?: return@route error(400, "no such school")
        }
        field("student_id")?.let { studentIds[userId] = it }
        sessions.accounts[key] = SessionData.Account(
            account.id, account.username, password, account.email, account.role,
            field("first_name") ?: account.firstName, field("last_name") ?: account.lastName,
            org?.id ?: account.orgId, org?.name ?: account.orgName, account.countryCode,
        )
        StandInServer.json(200, "{}")
    }
}
