/*
 * Stand-in server routes of the session part: the accounts held in memory (login name, password,
 * user data), a password login that checks the password and answers a JWT pair (th_jwt with the
 * user's id as `sub`, issued now and valid for an hour, and a refresh token), the current user for
 * a valid access token (api/v2/user, "Authorization: Bearer <th_jwt>"), a new access token for a
 * registered refresh token (api/v2/jwt/refresh), a course's access token for the user of a valid access token
 * (api/v2/jwt/course, the login named in the request must be that user), and logout, which
 * deregisters the refresh token; and the organisation search (schools whose name holds the query,
 * a page at a time, or the school of a subdomain); and a school's own sign-in page (SSO) at
 * sso/login, whose form checks the account's password at its school and sends the browser to the
 * app's callback (tophat://login) with a new JWT pair; and the password-reset request, which
 * "sends" the reset link (records it in `resetRequests`) to an account's email, answers 404 for an
 * email no account has and 429 from the fourth request for the same email; and the partner link's login
 * (api/v3/aktiv/login/), which takes the partner's token for one of its accounts with a reference code and answers
 * the JWT pair in the th_jwt and th_jwt_refresh headers, with the user's name, an API key and the link's
 * redirect (401 for a token the partner didn't issue, 403 for an account that isn't a student's). Tests add
 * accounts, schools and partner tokens through `server.sessions`.
 */
package standin.server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.util.Base64
import java.util.UUID
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap

/** The session part's state on one server. */
class SessionData {
    class Account(
        val id: String,
        val username: String,
        val password: String,
        val email: String,
        val role: String = "student",
        val firstName: String = "",
        val lastName: String = "",
        val orgId: String = "7",
        val orgName: String = "Stand-in University",
        val countryCode: String = "US",
    )

    /** A school: its name, the subdomain it is found by, its server's region and whether it signs in by SSO. */
    class Organization(
        val id: String,
        val name: String,
        val subdomain: String,
        val serverCode: String = "US",
        val countryCode: String = "US",
        val sso: Boolean = false,
    )

    val organizations = java.util.concurrent.CopyOnWriteArrayList<Organization>()

    val accounts = ConcurrentHashMap<String, Account>()
    /** Issued access tokens to the id of their user. */
    val accessTokens = ConcurrentHashMap<String, String>()
    /** Refresh tokens that are still registered, to the id of their user. */
    val refreshTokens = ConcurrentHashMap<String, String>()

    /** The partner's tokens, each to the login name of the account it was issued for. */
    val partnerTokens = ConcurrentHashMap<String, String>()

    /** Issued course tokens to the id of their user and the course's code. */
    val courseTokens = ConcurrentHashMap<String, Pair<String, String>>()

    /** The emails a password-reset link was sent to, in order. */
    val resetRequests = java.util.concurrent.CopyOnWriteArrayList<String>()

    fun add(account: Account): Account = account.also { accounts[it.username.lowercase()] = it }
}

private val sessionData = WeakHashMap<StandInServer, SessionData>()

val StandInServer.sessions: SessionData get() = synchronized(sessionData) { sessionData.getOrPut(this) { SessionData() } }

private fun base64Url(text: String): String = Base64.getUrlEncoder().withoutPadding().encodeToString(text.toByteArray())

/** A JWT whose payload carries the user's id and its life span (an hour from now). */
private fun jwt(userId: String): String {
    val now = System.currentTimeMillis() / 1000
    val payload = """{"sub":"$userId","iat":$now,"exp":${now + 3600},"jti":"${UUID.randomUUID()}"}"""
    return base64Url("""{"alg":"none","typ":"JWT"}""") + "." + base64Url(payload) + "." + base64Url("stand-in")
}

/** The user as the app's user deserializers read it. */
private fun SessionData.Account.toJson(): JsonObject = JsonObject().apply {
    addProperty("id", id)
    addProperty("username", username)
    addProperty("email", email)
    addProperty("first_name", firstName)
    addProperty("last_name", lastName)
    addProperty("role", role)
    addProperty("org", "/api/v1/org/$orgId/")
    addProperty("orgname", orgName)
    addProperty("country_code", countryCode)
}

fun StandInServer.installSessionRoutes() {
    route("POST", "/api/v2/jwt/login") { call ->
        val body = runCatching { JsonParser.parseString(call.body).asJsonObject }.getOrNull()
        val username = body?.get("username")?.asString?.trim()?.lowercase()
        val account = username?.let { sessions.accounts[it] }
        if (account == null || account.password != body.get("password")?.asString) {
            return@route StandInServer.json(401, """{"error":"wrong username or password"}""")
        }
        val access = jwt(account.id)
        val refresh = UUID.randomUUID().toString()
        sessions.accessTokens[access] = account.id
        sessions.refreshTokens[refresh] = account.id
        StandInServer.json(200, JsonObject().apply {
            addProperty("th_jwt", access)
            addProperty("th_jwt_refresh", refresh)
        }.toString())
    }
    route("GET", "/api/v2/user") { call ->
        val token = call.header("Authorization")?.removePrefix("Bearer ")
        val userId = token?.let { sessions.accessTokens[it] }
        val account = sessions.accounts.values.firstOrNull { it.id == userId }
            ?: return@route StandInServer.json(401, """{"error":"not logged in"}""")
        StandInServer.json(200, JsonObject().apply { add("objects", JsonArray().apply { add(account.toJson().apply { studentIds[account.id]?.let { addProperty("student_id", it) } }) }) }.toString())
    }
    route("POST", "/api/v2/jwt/refresh") { call ->
        val refresh = runCatching { JsonParser.parseString(call.body).asJsonObject.get("refresh").asString }.getOrNull()
        val userId = refresh?.let { sessions.refreshTokens[it] }
            ?: return@route StandInServer.json(401, """{"error":"refresh token not registered"}""")
        val access = jwt(userId)
        sessions.accessTokens[access] = userId
        StandInServer.json(200, JsonObject().apply { addProperty("th_jwt", access) }.toString())
    }
    route("POST", "/api/v2/jwt/course") { call ->
        val userId = call.header("Authorization")?.removePrefix("Bearer ")?.let { sessions.accessTokens[it] }
        val body = runCatching { JsonParser.parseString(call.body).asJsonObject }.getOrNull()
        val course = body?.get("courseCode")?.asString
        if (userId == null || body?.get("loginId")?.asString != userId || course.isNullOrEmpty()) {
            return@route StandInServer.json(401, """{"error":"not logged in"}""")
        }
        val token = jwt(userId)
        sessions.courseTokens[token] = userId to course
        StandInServer.json(200, JsonObject().apply { addProperty("th_jwt", token) }.toString())
    }
    route("POST", "/api/v2/jwt/logout") { call ->
        val refresh = runCatching { JsonParser.parseString(call.body).asJsonObject.get("refresh").asString }.getOrNull()
        if (refresh == null || sessions.refreshTokens.remove(refresh) == null) {
            return@route StandInServer.json(404, """{"error":"unknown refresh token"}""")
        }
        StandInServer.json(200, "{}")
    }
    route("POST", "/api/v2/password/recover/") { call ->
        val email = call.body.split("&").firstOrNull { it.startsWith("email=") }
            ?.let { java.net.URLDecoder.decode(it.substringAfter("="), "UTF-8").trim() }.orEmpty()
        if (sessions.accounts.values.none { it.email.equals(email, ignoreCase = true) }) {
            return@route StandInServer.json(404, """{"error":"no account with this email"}""")
        }
        if (sessions.resetRequests.count { it.equals(email, ignoreCase = true) } >= 3) {
            return@route StandInServer.json(429, """{"error":"too many password reset requests"}""")
        }
        sessions.resetRequests += email
        StandInServer.json(200, "{}")
    }
    route("GET", "/sso/login") { call ->
        val org = call.query("org").orEmpty()
        val school = sessions.organizations.firstOrNull { it.id == org && it.sso }
            ?: return@route StandInServer.json(404, """{"error":"no such school"}""")
        ssoPage(school, "")
    }
    route("POST", "/sso/login") { call ->
        val form = call.body.split("&").filter { it.contains("=") }.associate {
            java.net.URLDecoder.decode(it.substringBefore("="), "UTF-8") to java.net.URLDecoder.decode(it.substringAfter("="), "UTF-8")
        }
        val school = sessions.organizations.firstOrNull { it.id == form["org"] && it.sso }
            ?: return@route StandInServer.json(404, """{"error":"no such school"}""")
        val account = sessions.accounts[form["username"].orEmpty().trim().lowercase()]
        if (account == null || account.orgId != school.id || account.password != form["password"]) {
            return@route ssoPage(school, "Wrong username or password.").setResponseCode(401)
        }
        val access = jwt(account.id)
        val refresh = UUID.randomUUID().toString()
        sessions.accessTokens[access] = account.id
        sessions.refreshTokens[refresh] = account.id
        val query = listOf("username" to account.username, "api_key" to UUID.randomUUID().toString(), "th_jwt" to access, "th_jwt_refresh" to refresh)
            .joinToString("&") { (name, value) -> name + "=" + java.net.URLEncoder.encode(value, "UTF-8") }
        okhttp3.mockwebserver.MockResponse().setResponseCode(302).setHeader("Location", "tophat://login?$query")
    }
    route("POST", "/api/v3/aktiv/login/") { call ->
        val account = call.query("aktivJwt")?.let { sessions.partnerTokens[it] }?.let { sessions.accounts[it] }
        if (account == null || call.query("tophatReferenceCode").isNullOrEmpty()) {
            return@route StandInServer.json(401, """{"error":"unknown partner token"}""")
        }
        if (account.role != "student") return@route StandInServer.json(403, """{"error":"students only"}""")
        val access = jwt(account.id)
        val refresh = UUID.randomUUID().toString()
        sessions.accessTokens[access] = account.id
        sessions.refreshTokens[refresh] = account.id
        StandInServer.json(200, JsonObject().apply {
            addProperty("redirect", call.query("redirect"))
            addProperty("username", account.username)
            addProperty("api_key", UUID.randomUUID().toString())
        }.toString()).setHeader("th_jwt", access).setHeader("th_jwt_refresh", refresh)
    }
    route("GET", "/api/v1/organization/search/") { call ->
        val subdomain = call.query("subdomain")
        val query = call.query("q").orEmpty().trim()
        val matches = sessions.organizations.filter {
            if (!subdomain.isNullOrEmpty()) it.subdomain == subdomain || it.id == subdomain
            else query.isNotEmpty() && it.name.contains(query, ignoreCase = true)
        }
        val offset = call.query("offset")?.toIntOrNull() ?: 0
        val limit = call.query("limit")?.toIntOrNull() ?: 10
        val page = matches.drop(offset).take(limit)
        StandInServer.json(200, JsonObject().apply {
            add("objects", JsonArray().apply {
                page.forEach { org ->
                    add(JsonObject().apply {
                        addProperty("id", org.id)
                        addProperty("orgname", org.name)
                        addProperty("server_code", org.serverCode)
                        addProperty("country_code", org.countryCode)
                        addProperty("sso_org", org.sso)
                        addProperty("resource_uri", "/api/v1/org/${org.id}/")
                    })
                }
            })
            add("meta", JsonObject().apply { addProperty("total_count", matches.size) })
        }.toString())
    }
}

/** A school's sign-in page: a form that posts the username and password back to sso/login. */
private fun ssoPage(school: SessionData.Organization, error: String) = okhttp3.mockwebserver.MockResponse()
    .setResponseCode(200)
    .setHeader("Content-Type", "text/html; charset=utf-8")
    .setBody(
        """<html><body><h1>${school.name}</h1><p>$error</p><form method="post" action="/sso/login">""" +
            """<input type="hidden" name="org" value="${school.id}"><input name="username"><input name="password" type="password">""" +
            """<button type="submit">Sign in</button></form></body></html>"""
    )
