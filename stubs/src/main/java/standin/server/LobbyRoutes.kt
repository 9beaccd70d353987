/*
 * Stand-in server routes of the course lobby: the courses held in memory, each with its join
 * code, and the students' memberships and purchases. Each student is the user whose access token
 * signs the request; a call about the student without one is refused (401). A join code is
 * looked up among the courses; enrolling in a course the student is already in answers 409, in
 * a paid course the student hasn't bought 402 (whose
 * subscription status asks for payment); a student
 * leaves a course by deleting the membership; the packs of the paid courses a student bought are
 * their lifetime access; a course with a password gives its properties (the reading routes)
 * only with it. The free trials (paywall bypasses): the trial stand-in starts none (a request for
 * one answers 402, unpaid), so every user's list of them is empty. Tests add courses and purchases
 * through `server.lobby`.
 * The live-updates service (Houdini) runs here too: the socket's address, a queue per course
 * session, and the web socket itself, where a client registers its queue (an unknown queue is
 * refused with a queue error), pings (answered with a pong) and acknowledges the events that
 * `server.houdini.push` sends to the sockets registered on a course's queues.
 */
package standin.server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.util.WeakHashMap

/** The lobby part's state on one server. */
class LobbyData {
    class Course(
        val id: String,
        val name: String,
        /** The code students type to join (the course's public code). */
        val joinCode: String,
        val professors: List<String> = listOf("Prof. Ada Byron"),
        val orgId: String = "7",
        val orgName: String = "Stand-in University",
        /** A paid course takes only students who bought it. */
        val paid: Boolean = false,
        var available: Boolean = true,
        val sectionName: String? = null,
        /** The content item pack a paid course's content comes from; buying the course gives it. */
        val cipId: Int? = null,
        /** A course with a password gives its properties only with it (its session key); else 467. */
        val password: String? = null,
    )

    val courses = java.util.concurrent.ConcurrentHashMap<String, Course>()
    /** Student (the user id of the token that signs the call) to the ids of the courses they are in. */
    val memberships = java.util.concurrent.ConcurrentHashMap<String, MutableSet<String>>()
    /** Student to the ids of the paid courses they bought. */
    val purchases = java.util.concurrent.ConcurrentHashMap<String, MutableSet<String>>()

    /** Student to the textbooks they linked to a course: pack id to (the course's public code, the instructor). */
    val textbookLinks = java.util.concurrent.ConcurrentHashMap<String, MutableMap<Int, Pair<String, String>>>()

    fun add(course: Course): Course = course.also { courses[it.id] = it }

    fun enrolled(student: String): MutableSet<String> = memberships.getOrPut(student) { java.util.concurrent.ConcurrentHashMap.newKeySet() }

    fun buy(student: String, courseId: String) {
        purchases.getOrPut(student) { java.util.concurrent.ConcurrentHashMap.newKeySet() } += courseId
    }

    fun byJoinCode(code: String): Course? = courses.values.firstOrNull { it.joinCode.equals(code.trim(), ignoreCase = true) }
}

private val lobbyData = WeakHashMap<StandInServer, LobbyData>()

val StandInServer.lobby: LobbyData get() = synchronized(lobbyData) { lobbyData.getOrPut(this) { LobbyData() } }

/** The user whose access token signs the call, null if none does. */
internal fun StandInServer.studentOf(call: StandInServer.Call): String? =
    call.header("Authorization")?.removePrefix("Bearer ")?.let { sessions.accessTokens[it] }

internal val notLoggedIn get() = StandInServer.json(401, """{"error":"not logged in"}""")

/** A course as the app's course deserializers read it. */
private fun LobbyData.Course.toJson(): JsonObject = JsonObject().apply {
    addProperty("course_id", id)
    addProperty("course_name", name)
    addProperty("public_code", joinCode)
    addProperty("course_code", joinCode)
    addProperty("is_section", sectionName != null)
    addProperty("section_name", sectionName)
    addProperty("available", available)
    addProperty("is_lifetime_access", false)
    add("profs", JsonArray().apply { professors.forEach { add(JsonObject().apply { addProperty("name", it) }) } })
    addProperty("org", "/api/v1/org/$orgId/")
    addProperty("orgname", orgName)
    addProperty("org_server_code", "us")
    addProperty("sso_org", false)
}

private fun batch(courses: Collection<LobbyData.Course>): String =
    JsonObject().apply { add("objects", JsonArray().apply { courses.sortedBy { it.name }.forEach { add(it.toJson()) } }) }.toString()

fun StandInServer.installLobbyRoutes() {
    // The student's courses, or the course a join code names.
    route("GET", "/api/v2/courses/") { call ->
        val code = call.query("course_code")
        val courses = if (code != null) {
            listOfNotNull(lobby.byJoinCode(code))
        } else {
            lobby.enrolled(studentOf(call) ?: return@route notLoggedIn).mapNotNull { lobby.courses[it] }
        }
        StandInServer.json(200, batch(courses))
    }
    route("GET", "/api/v2/courses/([^/]+)/") { call ->
        val course = lobby.courses[call.groups[0]] ?: return@route StandInServer.json(404, """{"error":"no such course"}""")
        StandInServer.json(200, course.toJson().toString())
    }
    // Course search: a name or professor that holds the query (three characters at least).
    route("GET", "/api/v2/course_search/") { call ->
        val query = call.query("q").orEmpty().trim()
        if (query.length < 3) return@route StandInServer.json(400, """{"error":"query too short"}""")
        val found = lobby.courses.values.filter { c ->
            c.name.contains(query, ignoreCase = true) || c.professors.any { it.contains(query, ignoreCase = true) }
        }.sortedBy { it.name }
        StandInServer.json(200, JsonArray().apply { found.forEach { add(it.toJson()) } }.toString())
    }
    route("POST", "/api/v2/course_membership/") { call ->
        val uri = JsonParser.parseString(call.body).asJsonObject.get("course")?.asString.orEmpty()
        val id = Regex("/api/v2/courses/([^/]+)/").matchEntire(uri)?.groupValues?.get(1)
        val course = id?.let { lobby.courses[it] } ?: return@route StandInServer.json(404, """{"error":"no such course"}""")
        val student = studentOf(call) ?: return@route notLoggedIn
        val enrolled = lobby.enrolled(student)
        when {
            course.id in enrolled -> StandInServer.json(409, """{"error":"already enrolled"}""")
            !course.available -> StandInServer.json(465, """{"error":"course unavailable"}""")
            course.paid && lobby.purchases[student]?.contains(course.id) != true ->
                StandInServer.json(402, """{"error":"payment required"}""")
            else -> {
                enrolled += course.id
                val membership = JsonObject().apply {
                    addProperty("course", uri)
                    addProperty("resource_uri", "/api/v2/course_membership/${course.id}/")
                }
                StandInServer.json(201, JsonObject().apply { add("objects", JsonArray().apply { add(membership) }) }.toString())
            }
        }
    }
    // The packs the student has lifetime access to: those of the paid courses they bought.
    route("GET", "/lifetime_access/?") { call ->
        val bought = lobby.purchases[studentOf(call) ?: return@route notLoggedIn].orEmpty().mapNotNull { lobby.courses[it] }.filter { it.cipId != null }
        val textbooks = JsonArray().apply {
            bought.forEach { course ->
                add(JsonObject().apply {
                    addProperty("public_code", course.joinCode)
                    addProperty("course_id", course.id.toIntOrNull() ?: 0)
                    addProperty("title", course.name)
                    add("authors", JsonArray().apply { course.professors.forEach { add(it) } })
                    addProperty("cip_id", course.cipId)
                })
            }
        }
        StandInServer.json(200, textbooks.toString())
    }
    // Links a textbook the student owns to the course they read it for: the course's public code
    // and the instructor's name, both required.
    route("POST", "/lifetime_access/public_code_and_prof_name/") { call ->
        val body = JsonParser.parseString(call.body).asJsonObject
        val cipId = body.get("content_item_pack_id")?.asInt
        val code = body.get("public_code")?.asString.orEmpty().trim()
        val professor = body.get("prof_name")?.asString.orEmpty().trim()
        val student = studentOf(call) ?: return@route notLoggedIn
        val owned = lobby.purchases[student].orEmpty().mapNotNull { lobby.courses[it]?.cipId }
        when {
            cipId == null || cipId !in owned -> StandInServer.json(403, """{"error":"no access to this textbook"}""")
            code.isEmpty() || professor.isEmpty() -> StandInServer.json(400, """{"error":"public_code and prof_name are required"}""")
            else -> {
                lobby.textbookLinks.getOrPut(student) { java.util.concurrent.ConcurrentHashMap() }[cipId] = code to professor
                StandInServer.json(200, "{}")
            }
        }
    }
    // The student's subscription status of a course: a paid course they haven't bought needs payment.
    route("GET", "/api/v2/courses/([^/]+)/subscription/") { call ->
        val course = lobby.courses[call.groups[0]] ?: return@route StandInServer.json(404, """{"error":"no such course"}""")
        val student = studentOf(call) ?: return@route notLoggedIn
        val unpaid = course.paid && lobby.purchases[student]?.contains(course.id) != true
        StandInServer.json(200, JsonObject().apply {
            addProperty("is_missing_requirements", unpaid)
            addProperty("is_payment_required", unpaid)
            add("missing_course_entitlements", JsonArray())
        }.toString())
    }
    // A user's free trials of a join code's course: none, as none is ever started (below).
    route("GET", "/api/v2/users/([^/]+)/paywall_bypass/") { StandInServer.json(200, "[]") }
    // Starting a free trial: the trial stand-in answers unpaid.
    route("POST", "/api/v2/users/([^/]+)/paywall_bypass/") { StandInServer.json(402, """{"error":"payment required"}""") }
    route("DELETE", "/api/v2/course_membership/([^/]+)/") { call ->
        if (lobby.enrolled(studentOf(call) ?: return@route notLoggedIn).remove(call.groups[0])) {
            okhttp3.mockwebserver.MockResponse().setResponseCode(204)
        } else {
            StandInServer.json(404, """{"error":"not enrolled"}""")
        }
    }
    installHoudiniRoutes()
}

/** The live-updates service's state on one server: its queues and the sockets registered on them. */
class HoudiniData {
    /** Queue id to the id of the course whose events it carries. */
    val queues = java.util.concurrent.ConcurrentHashMap<String, String>()
    /** Each open socket to the queue it registered ("" until it registers). */
    val sockets = java.util.concurrent.ConcurrentHashMap<okhttp3.WebSocket, String>()
    /** How many events the clients acknowledged. */
    val acks = java.util.concurrent.atomic.AtomicInteger()
    private val lastQueue = java.util.concurrent.atomic.AtomicInteger()

    fun newQueue(courseId: String): String = "queue-${lastQueue.incrementAndGet()}".also { queues[it] = courseId }

    /** The sockets registered on a queue of the course. */
    fun registered(courseId: String): List<okhttp3.WebSocket> = sockets.filter { queues[it.value] == courseId }.keys.toList()

    /** Sends the event to every socket registered for the course; returns how many sockets it reached. */
    fun push(courseId: String, event: String, payload: com.google.gson.JsonElement? = null): Int {
        val message = JsonObject().apply {
            addProperty("type", "message")
            add("data", JsonObject().apply { addProperty("event", event); payload?.let { add("payload", it) } })
        }.toString()
        return registered(courseId).count { it.send(message) }
    }

    /** One packet from a client: register, ping and ack are understood, anything else is an error. */
    fun receive(socket: okhttp3.WebSocket, text: String) {
        val packet = runCatching { JsonParser.parseString(text).asJsonObject }.getOrNull()
        when (packet?.get("type")?.takeIf { it.isJsonPrimitive }?.asString) {
            "register" -> {
                val queue = packet.getAsJsonObject("data")?.get("queue")?.asString
                if (queue != null && queues.containsKey(queue)) {
                    sockets[socket] = queue
                    socket.send("""{"type":"register-ok"}""")
                } else {
                    socket.send("""{"error":404,"message":"no such queue"}""")
                }
            }
            "ping" -> socket.send("""{"type":"pong"}""")
            "ack" -> acks.incrementAndGet()
            else -> socket.send("""{"error":422,"message":"unknown packet"}""")
        }
    }
}

private val houdiniData = WeakHashMap<StandInServer, HoudiniData>()

val StandInServer.houdini: HoudiniData get() = synchronized(houdiniData) { houdiniData.getOrPut(this) { HoudiniData() } }

private fun StandInServer.installHoudiniRoutes() {
    // The socket listens on this server; the app turns the address into ws://.../v1/socket/websocket.
    route("GET", "/api/v2/houdini/socket_uri") { StandInServer.json(200, JsonObject().apply { addProperty("socket_uri", baseUrl) }.toString()) }
    // A fresh queue for each connection to a course that exists.
    route("GET", "/api/v2/houdini/courses/([^/]+)/queue") { call ->
        if (lobby.courses[call.groups[0]] == null) return@route StandInServer.json(404, """{"error":"no such course"}""")
        StandInServer.json(200, JsonObject().apply { addProperty("queue", houdini.newQueue(call.groups[0])) }.toString())
    }
    route("GET", "/v1/socket/websocket") {
        okhttp3.mockwebserver.MockResponse().withWebSocketUpgrade(object : okhttp3.WebSocketListener() {
            override fun onOpen(webSocket: okhttp3.WebSocket, response: okhttp3.Response) { houdini.sockets[webSocket] = "" }
            override fun onMessage(webSocket: okhttp3.WebSocket, text: String) = houdini.receive(webSocket, text)
            override fun onClosing(webSocket: okhttp3.WebSocket, code: Int, reason: String) {
                houdini.sockets.remove(webSocket)
                webSocket.close(code, null)
            }
            override fun onFailure(webSocket: okhttp3.WebSocket, t: Throwable, response: okhttp3.Response?) { houdini.sockets.remove(webSocket) }
        })
    }
}
