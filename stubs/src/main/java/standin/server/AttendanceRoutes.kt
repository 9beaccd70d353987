/*
 * Stand-in server routes of the attendance part: attendance sessions held in memory, each with
 * its code, attempt limit and secure flag, and the student's response to each. A typed code is
 * compared with the session's code; each submission counts as an attempt; a session that is
 * closed (401), or whose attempts are used up (405), takes no more submissions. A secure session
 * then wants the phone's evidence (`secure/`): a location fix within the room's radius (its
 * accuracy counted in the student's favour) checks the student in, one outside marks them absent;
 * a phone that can't give a location, or the classmates it saw, are kept for the teacher. Tests
 * open sessions through `server.attendance`.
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

private fun responseJson(session: AttendanceData.Session) = JsonObject().apply {
    addProperty("pk", session.id)
    addProperty("response", session.lastCode)
    addProperty("attempts", session.attempts)
    addProperty("correct", session.correct)
    addProperty("attended", session.attended)
    addProperty("secure_attendance_received", session.graded)
    addProperty("inPersonAttendance", session.inPerson)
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
        val session = attendance.sessions[call.groups[0]] ?: return@route error(404, "no such attendance")
        StandInServer.json(200, responseJson(session))
    }
    route("POST", "/api/v3/attendance/([^/]+)/response/?") { call ->
        val session = attendance.sessions[call.groups[0]] ?: return@route error(404, "no such attendance")
        synchronized(session) {
            if (!session.open) return@route error(401, "attendance is closed")
            if (session.graded || (session.attemptLimit > 0 && session.attempts >= session.attemptLimit)) {
                return@route error(405, "no attempts left")
            }
            val body = JsonParser.parseString(call.body).asJsonObject
            val code = body.get("response")?.takeUnless { it.isJsonNull }?.asString
            session.attempts++
            session.lastCode = code
            session.inPerson = body.get("inPersonAttendance")?.takeUnless { it.isJsonNull }?.asBoolean
            val correct = code != null && code.trim() == session.code
            session.correct = correct
            if (correct && !session.isSecure) {
                // A plain session takes the code alone; a secure one waits for location or proximity.
                session.attended = true
                session.graded = true
            } else if (!correct && session.attemptLimit > 0 && session.attempts >= session.attemptLimit) {
                session.attended = false
                session.graded = true
            }
            StandInServer.json(200, responseJson(session))
        }
    }
    route("POST", "/api/v3/attendance/([^/]+)/secure/?") { call ->
        val session = attendance.sessions[call.groups[0]] ?: return@route error(404, "no such attendance")
        synchronized(session) {
            if (!session.open) return@route error(404, "attendance is closed")
            if (!session.isSecure || session.correct != true) return@route error(403, "no secure check-in for this student")
            val body = JsonParser.parseString(call.body).asJsonObject
            body.get("geolocation_status")?.takeUnless { it.isJsonNull }?.let { session.locationStatus = it.asString }
            body.getAsJsonArray("students_seen")?.forEach { session.seen += it.asInt }
            body.getAsJsonObject("geolocation")?.let { fix ->
                val at = fix.get("latitude").asDouble to fix.get("longitude").asDouble
                session.location = at
                val room = session.room
                if (room != null && !session.graded) {
                    session.attended = distance(at, room) <= session.radius + (fix.get("accuracy")?.asDouble ?: 0.0)
                    session.graded = true
                }
            }
            StandInServer.json(200, "{}")
        }
    }
}
