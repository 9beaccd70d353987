/*
 * Stand-in server routes behind the course's item statuses: the server's clock (`server_time`)
 * and a course's live-data config, the Firebase project that serves the course's item statuses
 * with a custom token (a JWT naming the caller and the course) that signs the student in to it.
 * A course the server doesn't hold answers 404.
 */
package standin.server

import com.google.gson.JsonObject
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Base64

fun StandInServer.installStatusRoutes() {
    route("GET", "/server_time/?") {
        val now = ZonedDateTime.now(ZoneOffset.UTC).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)
        StandInServer.json(200, JsonObject().apply { addProperty("server_time", now) }.toString())
    }

    route("GET", "/api/v2/courses/([^/]+)/firebase_config/") { call ->
        val courseId = call.groups[0]
        if (lobby.courses[courseId] == null) return@route StandInServer.json(404, """{"error":"no such course"}""")
        val encoder = Base64.getUrlEncoder().withoutPadding()
        fun part(json: JsonObject) = encoder.encodeToString(json.toString().toByteArray())
        val payload = JsonObject().apply {
            addProperty("uid", call.header("Authorization") ?: "student")
            add("claims", JsonObject().apply { addProperty("course_id", courseId) })
        }
        val token = part(JsonObject().apply { addProperty("alg", "none") }) + "." + part(payload) + "."
        val project = "standin-course-$courseId"
        val config = JsonObject().apply {
            addProperty("appId", "1:1:android:$courseId")
            addProperty("apiKey", "standin-key")
            addProperty("databaseURL", "https://$project.firebaseio.test")
            addProperty("messagingSenderId", "1")
            addProperty("storageBucket", "$project.appspot.test")
            addProperty("projectId", project)
        }
        StandInServer.json(200, JsonObject().apply { addProperty("token", token); add("config", config) }.toString())
    }
}
