/*
 * Stand-in server routes of the course download (offline use): the student's subscription status
 * of a course, which a download keeps beside the course's data. A paid course the student hasn't
 * bought still needs payment; the course, its properties, its pages and its Firebase config are
 * served by the lobby, reading and status routes.
 */
package standin.server

import com.google.gson.JsonArray
import com.google.gson.JsonObject

fun StandInServer.installDownloadRoutes() {
    route("GET", "/api/v2/courses/([^/]+)/subscription/") { call ->
        val course = lobby.courses[call.groups[0]] ?: return@route StandInServer.json(404, """{"error":"no such course"}""")
        val student = studentOf(call) ?: return@route notLoggedIn
        val bought = course.id in lobby.purchases[student].orEmpty()
        StandInServer.json(200, JsonObject().apply {
            addProperty("is_missing_requirements", false)
            addProperty("is_payment_required", course.paid && !bought)
            add("missing_course_entitlements", JsonArray())
        }.toString())
    }
}
