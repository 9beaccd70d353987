/*
 * Stand-in server routes of the attendance part: attendance sessions held in memory, each with
 * its code, attempt limit and secure flag, and the student's response to each. A typed code is
 * compared with the session's code; each submission counts as an attempt; a session that is
 * closed, or whose attempts are used up, takes no more submissions. Tests open sessions through
 * `server.attendance`.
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
    ) {
        var attempts = 0
        var lastCode: String? = null
        var correct: Boolean? = null
        var attended = false
        /** Set once the student is graded: present or absent, no longer pending. */
        var graded = false
        var inPerson: Boolean? = null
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
            if (!session.open) return@route error(403, "attendance is closed")
            if (session.graded || (session.attemptLimit > 0 && session.attempts >= session.attemptLimit)) {
                return@route error(403, "no attempts left")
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
}
