/*
 * Stand-in server routes of the attendance part's secure tests: tests held in memory, each with its
 * proctoring, availability window and the students who handed it in or are locked out of it. A
 * test's details are refused with the exam's error code (ExamEnded after its window,
 * ExamHandedIn, ExamLockedForStudent) the way the app reads it; the exam events the app sends
 * (entered, exited) are kept in arrival order, each with its student. Each student (the call's
 * token's user; 401 without one) hands in or is locked out on their own. Tests add tests through
 * `server.secureTests`.
 */
package standin.server

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.time.OffsetDateTime
import java.util.WeakHashMap

/** The secure tests' state on one server. */
class SecureTestData {
    class Test(
        val id: String,
        /** REMOTE, LIVE or DISABLED. */
        val proctorType: String,
        val start: OffsetDateTime = OffsetDateTime.now().minusHours(1),
        val end: OffsetDateTime = OffsetDateTime.now().plusHours(1),
        /** Minutes; null when the test is not timed. */
        val duration: Int? = 60,
    ) {
        /** The students (user ids) who handed it in. */
        val handedIn: MutableSet<String> = java.util.concurrent.ConcurrentHashMap.newKeySet()
        /** The students (user ids) locked out of it. */
        val locked: MutableSet<String> = java.util.concurrent.ConcurrentHashMap.newKeySet()
    }

    class Event(val subjectId: String, val format: String, val name: String, val timestamp: Long, val student: String)

    val tests = java.util.concurrent.ConcurrentHashMap<String, Test>()
    val events = java.util.concurrent.CopyOnWriteArrayList<Event>()

    fun add(test: Test): Test = test.also { tests[it.id] = it }
}

private val secureTestData = WeakHashMap<StandInServer, SecureTestData>()

val StandInServer.secureTests: SecureTestData
    get() = synchronized(secureTestData) { secureTestData.getOrPut(this) { SecureTestData() } }

/** The exam's error code as the server writes it: a JSON string. */
private fun examError(code: String) = StandInServer.json(403, "\"$code\"")

fun StandInServer.installSecureTestRoutes() {
    route("GET", "/api/v3/test/([^/]+)/?") { call ->
        val student = studentOf(call) ?: return@route notLoggedIn
        val test = secureTests.tests[call.groups[0]] ?: return@route StandInServer.json(404, "\"NotFound\"")
        val now = OffsetDateTime.now()
        when {
            student in test.handedIn -> examError("ExamHandedIn")
            student in test.locked -> examError("ExamLockedForStudent")
            now.isAfter(test.end) -> examError("ExamEnded")
            else -> StandInServer.json(200, JsonObject().apply {
                addProperty("status", if (now.isBefore(test.start)) "scheduled" else "active")
                addProperty("proctor_type", test.proctorType)
                addProperty("last_start_time", test.start.toString())
            }.toString())
        }
    }
    route("GET", "/api/v3/test/([^/]+)/schedule/?") { call ->
        studentOf(call) ?: return@route notLoggedIn
        val test = secureTests.tests[call.groups[0]] ?: return@route StandInServer.json(404, "\"NotFound\"")
        StandInServer.json(200, JsonObject().apply {
            addProperty("start_date", test.start.toString())
            addProperty("end_date", test.end.toString())
            addProperty("duration", test.duration?.toString() ?: "")
        }.toString())
    }
    route("POST", "/api/v3/test/events/?") { call ->
        val student = studentOf(call) ?: return@route notLoggedIn
        JsonParser.parseString(call.body).asJsonArray.forEach {
            val event = it.asJsonObject
            secureTests.events.add(
                SecureTestData.Event(
                    event["subject_id"].asString, event["format"].asString, event["name"].asString, event["timestamp"].asLong, student,
                ),
            )
        }
        StandInServer.json(201, "{}")
    }
}
