/*
 * Stand-in server routes of the attendance part: attendance sessions held in memory, each with
 * its code, attempt limit and secure flag, and the student's response to each. A typed code is
 * compared with the session's code; each submission counts as an attempt; a session that is
 * closed (401), or whose attempts are used up (405), takes no more submissions. A secure session
 * then wants the phone's evidence (`secure/`): a location fix within the room's radius (its
 * accuracy counted in the student's favour) checks the student in, one outside marks them absent;
 * a phone that can't give a location, or the classmates it saw, are kept for the teacher. Each
 * student (the call's token's user; 401 without one) has their own response: attempts, code,
 * check-in. Tests open sessions through `server.attendance`.
 */
package standin.server

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.util.WeakHashMap

/** The attendance part's state on one server. */
class AttendanceData {
    class Session(
        val id: String,
        val code: String,
        val title: String = "Attendance",
        /** Submissions allowed; 0 means no limit. */
        val attemptLimit: Int = 3,
        val isSecure: Boolean = false,
        var open: Boolean = true,
        /** Where the class meets (latitude, longitude) and how far from it counts as in the room, in metres. */
        val room: Pair<Double, Double>? = null,
        val radius: Double = 100.0,
    ) {
        /** Each student's response, by user id. */
        val responses = java.util.concurrent.ConcurrentHashMap<String, Response>()

        fun responseOf(student: String): Response = responses.getOrPut(student) { Response() }
    }

    /** One student's response to a session. */
    class Response {
        var attempts = 0
        var lastCode: String? = null
        var correct: Boolean? = null
        var attended = false
        /** Set once the student is graded: present or absent, no longer pending. */
        var graded = false
        var inPerson: Boolean? = null
        /** The secure evidence received: the last fix, a location status ("UNSUPPORTED"...), classmates seen. */
        var location: Pair<Double, Double>? = null
        var locationStatus: String? = null
        val seen: MutableSet<Int> = java.util.concurrent.ConcurrentHashMap.newKeySet()
    }

    val sessions = java.util.concurrent.ConcurrentHashMap<String, Session>()

    fun open(session: Session): Session = session.also { sessions[it.id] = it }
}

private val attendanceData = WeakHashMap<StandInServer, AttendanceData>()

val StandInServer.attendance: AttendanceData
    get() = synchronized(attendanceData) { attendanceData.getOrPut(this) { AttendanceData() } }

private fun responseJson(session: AttendanceData.Session, response: AttendanceData.Response) = JsonObject().apply {
    addProperty("pk", session.id)
    addProperty("response", response.lastCode)
    addProperty("attempts", response.attempts)
    addProperty("correct", response.correct)
    addProperty("attended", response.attended)
    addProperty("secure_attendance_received", response.graded)
    addProperty("inPersonAttendance", response.inPerson)
}.toString()

private fun error(code: Int, message: String) = StandInServer.json(code, JsonObject().apply { addProperty("error", message) }.toString())

/** Great-circle distance in metres. */
private fun distance(a: Pair<Double, Double>, b: Pair<Double, Double>): Double {
    val (lat1, lon1) = Math.toRadians(a.first) to Math.toRadians(a.second)
    val (lat2, lon2) = Math.toRadians(b.first) to Math.toRadians(b.second)
    val h = Math.pow(Math.sin((lat2 - lat1) / 2), 2.0) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin((lon2 - lon1) / 2), 2.0)
    return 2 * 6_371_000 * Math.asin(Math.sqrt(h))
}

fun StandInServer.installAttendanceRoutes() {
    installSecureTestRoutes()
    route("GET", "/api/v3/attendance/([^/]+)/?") { call ->
        val session = attendance.sessions[call.groups[0]] ?: return@route error(404, "no such attendance")
        StandInServer.json(200, JsonObject().apply {
            addProperty("id", session.id)
            addProperty("title", session.title)
            addProperty("attempt_limit", session.attemptLimit)
            addProperty("is_secure", session.isSecure)
        }.toString())
    }
    route("GET", "/api/v3/attendance/([^/]+)/response/?") { call ->
        val student = studentOf(call) ?: return@route notLoggedIn
        val session = attendance.sessions[call.groups[0]] ?: return@route error(404, "no such attendance")
        StandInServer.json(200, responseJson(session, session.responseOf(student)))
    }
    route("POST", "/api/v3/attendance/([^/]+)/response/?") { call ->
        val student = studentOf(call) ?: return@route notLoggedIn
        val session = attendance.sessions[call.groups[0]] ?: return@route error(404, "no such attendance")
        val response = session.responseOf(student)
        synchronized(session) {
            if (!session.open) return@route error(401, "attendance is closed")
            if (response.graded || (session.attemptLimit > 0 && response.attempts >= session.attemptLimit)) {
                return@route error(405, "no attempts left")
            }
            val body = JsonParser.parseString(call.body).asJsonObject
            val code = body.get("response")?.takeUnless { it.isJsonNull }?.asString
            response.attempts++
            response.lastCode = code
            response.inPerson = body.get("inPersonAttendance")?.takeUnless { it.isJsonNull }?.asBoolean
            val correct = code != null && code.trim() == session.code
            response.correct = correct
            if (correct && !session.isSecure) {
                // A plain session takes the code alone; a secure one waits for location or proximity.
                response.attended = true
                response.graded = true
            } else if (!correct && session.attemptLimit > 0 && response.attempts >= session.attemptLimit) {
                response.attended = false
                response.graded = true
            }
            StandInServer.json(200, responseJson(session, response))
        }
    }
    route("POST", "/api/v3/attendance/([^/]+)/secure/?") { call ->
        val student = studentOf(call) ?: return@route notLoggedIn
        val session = attendance.sessions[call.groups[0]] ?: return@route error(404, "no such attendance")
        val response = session.responseOf(student)
        synchronized(session) {
            if (!session.open) return@route error(404, "attendance is closed")
            if (!session.isSecure || response.correct != true) return@route error(403, "no secure check-in for this student")
            val body = JsonParser.parseString(call.body).asJsonObject
            body.get("geolocation_status")?.takeUnless { it.isJsonNull }?.let { response.locationStatus = it.asString }
            body.getAsJsonArray("students_seen")?.forEach { response.seen += it.asInt }
            body.getAsJsonObject("geolocation")?.let { fix ->
                val at = fix.get("latitude").asDouble to fix.get("longitude").asDouble
                response.location = at
                val room = session.room
                if (room != null && !response.graded) {
                    response.attended = distance(at, room) <= session.radius + (fix.get("accuracy")?.asDouble ?: 0.0)
                    response.graded = true
                }
            }
            StandInServer.json(200, "{}")
        }
    }
}
