/*
 * Stand-in server routes behind the course's item statuses: the server's clock (`server_time`)
 * and a course's live-data config, the Firebase project that serves the course's item statuses
 * with a custom token (a JWT naming the token's user and the course) that signs the student in to it
 * (401 without a token).
 * Every course of a server has the server's one project ([firebaseProject]): the app keeps one
 * Firebase app and signs it in again with the next course's token, and the paths of its documents
 * name the course. A course the server doesn't hold answers 404.
 */
package standin.server

import com.google.gson.JsonObject
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Base64
import java.util.WeakHashMap

private val projects = WeakHashMap<StandInServer, String>()
private var projectCount = 0

/**
 * The Firebase project of the server's courses' live data, whose Firestore holds what a test sets up. Each server
 * has its own, so a test's server starts with no live data or sign-in of an earlier one.
 */
val StandInServer.firebaseProject: String get() = synchronized(projects) { projects.getOrPut(this) { "standin-live-${++projectCount}" } }

fun StandInServer.installStatusRoutes() {
    route("GET", "/server_time/?") {
        val now = ZonedDateTime.now(ZoneOffset.UTC).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)
        StandInServer.json(200, JsonObject().apply { addProperty("server_time", now) }.toString())
    }

    route("GET", "/api/v2/courses/([^/]+)/firebase_config/") { call ->
        val student = studentOf(call) ?: return@route notLoggedIn
        val courseId = call.groups[0]
        if (lobby.courses[courseId] == null) return@route StandInServer.json(404, """{"error":"no such course"}""")
        val encoder = Base64.getUrlEncoder().withoutPadding()
        fun part(json: JsonObject) = encoder.encodeToString(json.toString().toByteArray())
        val payload = JsonObject().apply {
            addProperty("uid", student)
            add("claims", JsonObject().apply { addProperty("course_id", courseId) })
        }
        val token = part(JsonObject().apply { addProperty("alg", "none") }) + "." + part(payload) + "."
        val project = firebaseProject
        val config = JsonObject().apply {
            addProperty("appId", "1:1:android:standin")
            addProperty("apiKey", "standin-key")
            addProperty("databaseURL", "https://$project.firebaseio.test")
            addProperty("messagingSenderId", "1")
            addProperty("storageBucket", "$project.appspot.test")
            addProperty("projectId", project)
        }
        StandInServer.json(200, JsonObject().apply { addProperty("token", token); add("config", config) }.toString())
    }
}
