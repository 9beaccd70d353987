/*
 * Stand-in server routes of discussions: the course's discussions (the v1 resource: title, topic,
 * rules) and each discussion's responses held in memory, with their votes and comments. A new
 * response, a deleted one, a voted one and a new comment are pushed to the course's live-updates sockets
 * (discussion:response:added, discussion:response:deleted, discussion:response:updated,
 * discussion:response:comment:added). The caller
 * is the account of the request's session token ("Authorization: Bearer <th_jwt>"); else tests name
 * the user behind a header (username, full name, role) through `server.discussions.users`, else
 * the header itself is the username of a student. A response is paged newest first; a vote counts
 * once per user (a second vote answers 409); only a response's owner may delete it (else 403); an
 * empty response (no text and no drawing) or an empty comment answers 400.
 */
package standin.server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/** The discussions part's state on one server. */
class DiscussionsData {
    class User(val username: String, val fullName: String, val role: String = "student")

    class Comment(val id: String, val responseId: String, val author: User, val body: String, val createdAt: ZonedDateTime)

    class Response(
        val id: String,
        val discussionId: String,
        val owner: User,
        val text: String,
        /** The drawing, as the app sent it (a data URI), or null. */
        val drawing: String?,
        val createdAt: ZonedDateTime,
    ) {
        val comments: MutableList<Comment> = java.util.Collections.synchronizedList(mutableListOf())
        val voters: MutableSet<String> = ConcurrentHashMap.newKeySet()
    }

    class Discussion(
        val id: String,
        val courseId: String,
        val title: String,
        val content: String,
        val allowDrawing: Boolean = false,
        /** The topic image: a url, or a path on this server. */
        val keyString: String? = null,
    )

    /** Discussion id to discussion. */
    val discussions = ConcurrentHashMap<String, Discussion>()

    fun add(discussion: Discussion): Discussion = discussion.also { discussions[it.id] = it }

    /** Authorization header to the user it stands for. */
    val users = ConcurrentHashMap<String, User>()

    /** Response id to response, over all discussions. */
    val responses = ConcurrentHashMap<String, Response>()

    private val ids = AtomicInteger(100)

    fun nextId(): String = ids.incrementAndGet().toString()

    fun user(authorization: String): User = users[authorization] ?: User(authorization, authorization)

    /** The discussion's responses, newest first. */
    fun responsesOf(discussionId: String): List<Response> =
        responses.values.filter { it.discussionId == discussionId }.sortedByDescending { it.id.toInt() }

    /** Adds a response as [owner] wrote it (tests seed discussions this way). */
    fun respond(discussionId: String, owner: User, text: String, drawing: String? = null): Response =
        Response(nextId(), discussionId, owner, text, drawing, ZonedDateTime.now(ZoneOffset.UTC)).also { responses[it.id] = it }
}

private val discussionsData = WeakHashMap<StandInServer, DiscussionsData>()

val StandInServer.discussions: DiscussionsData
    get() = synchronized(discussionsData) { discussionsData.getOrPut(this) { DiscussionsData() } }

private fun StandInServer.caller(call: StandInServer.Call, data: DiscussionsData): DiscussionsData.User {
    val header = call.header("Authorization").orEmpty()
    val account = sessions.accessTokens[header.removePrefix("Bearer ")]?.let { id -> sessions.accounts.values.firstOrNull { it.id == id } }
        ?: return data.user(header)
    val name = "${account.firstName} ${account.lastName}".trim().ifEmpty { account.username }
    return DiscussionsData.User(account.username, name, account.role)
}

private fun DiscussionsData.Discussion.toJson(): JsonObject = JsonObject().apply {
    addProperty("resource_uri", "/api/v1/discussion/$id/")
    addProperty("title", title)
    addProperty("content", content)
    addProperty("allow_drawing", allowDrawing)
    addProperty("key_string", keyString)
    addProperty("hide_usernames", false)
    addProperty("is_anonymous", false)
    addProperty("is_private", false)
}

private fun ZonedDateTime.iso(): String = DateTimeFormatter.ISO_OFFSET_DATE_TIME.format(this)

/** A response as the app's DiscussionResponseV2Deserializer reads it. */
private fun DiscussionsData.Response.toJson(): JsonObject = JsonObject().apply {
    addProperty("id", id)
    addProperty("owner", owner.username)
    addProperty("owner_full_name", owner.fullName)
    addProperty("owner_role", owner.role)
    addProperty("created_at", createdAt.iso())
    addProperty("last_modified", createdAt.iso())
    addProperty("response", text)
    addProperty("key_string", drawing)
    addProperty("comment_count", comments.size)
    addProperty("upvote_count", voters.size)
    addProperty("flag_count", 0)
    addProperty("num_responses", 0)
}

private fun DiscussionsData.Comment.toJson(): JsonObject = JsonObject().apply {
    addProperty("id", id)
    addProperty("author", author.username)
    addProperty("author_full_name", author.fullName)
    addProperty("body", body)
    addProperty("created_at", createdAt.iso())
    addProperty("object_id", responseId.toInt())
}

/** A page of [items] as the app's paged deserializers read it ("meta" and "objects"). */
private fun page(items: List<JsonObject>, call: StandInServer.Call): String {
    val limit = call.query("limit")?.toIntOrNull() ?: 10
    val offset = call.query("offset")?.toIntOrNull() ?: 0
    val objects = JsonArray().apply { items.drop(offset).take(limit).forEach { add(it) } }
    return JsonObject().apply {
        add("meta", JsonObject().apply {
            addProperty("limit", limit)
            addProperty("offset", offset)
            addProperty("total_count", items.size)
            addProperty("next", if (offset + limit < items.size) "?limit=$limit&offset=${offset + limit}" else null)
            addProperty("previous", if (offset > 0) "?limit=$limit&offset=${maxOf(0, offset - limit)}" else null)
        })
        add("objects", objects)
    }.toString()
}

private fun JsonObject.text(name: String): String? = get(name)?.takeIf { !it.isJsonNull }?.asString

fun StandInServer.installDiscussionsRoutes() {
    val data = discussions

    /** Tells the course's sockets that [response] changed (its votes). */
    fun updated(response: DiscussionsData.Response) = data.discussions[response.discussionId]?.let { discussion ->
        houdini.push(discussion.courseId, "discussion:response:updated", JsonObject().apply {
            addProperty("discussion", discussion.id.toInt())
            addProperty("response", response.id.toInt())
            add("object", response.toJson())
        })
    }

    route("GET", "/api/v3/response/item/([^/]+)/") { call ->
        StandInServer.json(200, page(data.responsesOf(call.groups[0]).map { it.toJson() }, call))
    }

    route("POST", "/api/question/response/item/([^/]+)/responses/") { call ->
        val body = JsonParser.parseString(call.body).asJsonObject
        val text = body.text("data").orEmpty()
        val drawing = body.text("canvas_data")
        if (text.isBlank() && drawing.isNullOrEmpty()) {
            StandInServer.json(400, """{"error":"empty response"}""")
        } else {
            StandInServer.json(201, data.respond(call.groups[0], caller(call, data), text, drawing).toJson().toString())
        }
    }

    route("GET", "/api/v1/discussion/([^/]+)/") { call ->
        val discussion = data.discussions[call.groups[0]] ?: return@route StandInServer.json(404, """{"error":"no such discussion"}""")
        StandInServer.json(200, discussion.toJson().toString())
    }

    // The caller's votes on the discussion's responses ("voted"; nothing is flagged here); a post adds its "voted" ids.
    route("GET", "/api/v1/discussion/([^/]+)/extras/") { call ->
        val user = caller(call, data).username
        val voted = JsonArray().apply { data.responsesOf(call.groups[0]).filter { user in it.voters }.forEach { add(it.id.toInt()) } }
        StandInServer.json(200, JsonObject().apply { add("flagged", JsonArray()); add("voted", voted) }.toString())
    }

    route("POST", "/api/v1/discussion/([^/]+)/extras/") { call ->
        val user = caller(call, data).username
        val ids = JsonParser.parseString(call.body).asJsonObject.getAsJsonArray("voted")?.map { it.asString }.orEmpty()
        val responses = ids.map { data.responses[it]?.takeIf { r -> r.discussionId == call.groups[0] } }
        when {
            responses.isEmpty() || null in responses -> StandInServer.json(404, """{"error":"no such response"}""")
            responses.any { user in it!!.voters } -> StandInServer.json(409, """{"error":"already voted"}""")
            else -> {
                responses.forEach { it!!.voters += user; updated(it) }
                StandInServer.json(201, "{}")
            }
        }
    }

    // A response to the discussion that the body names ("discussion": its resource uri).
    route("POST", "/api/v1/discussion_response/") { call ->
        val body = JsonParser.parseString(call.body).asJsonObject
        val discussion = Regex("/api/v1/discussion/(\\d+)/").find(body.text("discussion").orEmpty())?.groupValues?.get(1)
            ?.let { data.discussions[it] } ?: return@route StandInServer.json(404, """{"error":"no such discussion"}""")
        val text = body.text("response").orEmpty()
        val drawing = body.text("canvas_data")
        if (text.isBlank() && drawing.isNullOrEmpty()) return@route StandInServer.json(400, """{"error":"empty response"}""")
        val response = data.respond(discussion.id, caller(call, data), text, drawing)
        houdini.push(discussion.courseId, "discussion:response:added", JsonObject().apply {
            addProperty("discussion", discussion.id.toInt())
            addProperty("response", response.id.toInt())
            add("object", response.toJson())
        })
        StandInServer.json(201, response.toJson().toString())
    }

    route("GET", "/api/question/response/responses/([^/]+)/") { call ->
        val response = data.responses[call.groups[0]] ?: return@route StandInServer.json(404, """{"error":"no such response"}""")
        StandInServer.json(200, response.toJson().toString())
    }

    route("GET", "/api/question/response/item/([^/]+)/votes/") { call ->
        val user = caller(call, data).username
        val voted = JsonArray().apply {
            data.responsesOf(call.groups[0]).filter { user in it.voters }.forEach { add(it.id) }
        }
        StandInServer.json(200, voted.toString())
    }

    route("POST", "/api/question/response/responses/([^/]+)/votes/") { call ->
        val response = data.responses[call.groups[0]]
        when {
            response == null -> StandInServer.json(404, """{"error":"no such response"}""")
            !response.voters.add(caller(call, data).username) -> StandInServer.json(409, """{"error":"already voted"}""")
            else -> {
                updated(response)
                StandInServer.json(201, "{}")
            }
        }
    }

    route("GET", "/api/question/response/responses/([^/]+)/comments/") { call ->
        val response = data.responses[call.groups[0]]
            ?: return@route StandInServer.json(404, """{"error":"no such response"}""")
        StandInServer.json(200, page(response.comments.toList().map { it.toJson() }, call))
    }

    route("POST", "/api/question/response/responses/([^/]+)/comments/") { call ->
        val response = data.responses[call.groups[0]]
            ?: return@route StandInServer.json(404, """{"error":"no such response"}""")
        val body = JsonParser.parseString(call.body).asJsonObject
        val text = (body.text("data") ?: body.text("body")).orEmpty()
        if (text.isBlank()) return@route StandInServer.json(400, """{"error":"empty comment"}""")
        val comment = DiscussionsData.Comment(data.nextId(), response.id, caller(call, data), text, ZonedDateTime.now(ZoneOffset.UTC))
        response.comments += comment
        data.discussions[response.discussionId]?.let { discussion ->
            houdini.push(discussion.courseId, "discussion:response:comment:added", JsonObject().apply {
                addProperty("comment", comment.id.toInt())
                addProperty("response", response.id.toInt())
                add("object", comment.toJson())
            })
        }
        StandInServer.json(201, comment.toJson().toString())
    }

    route("DELETE", "/api/question/response/responses/([^/]+)/") { call ->
        val response = data.responses[call.groups[0]]
        when {
            response == null -> StandInServer.json(404, """{"error":"no such response"}""")
            response.owner.username != caller(call, data).username -> StandInServer.json(403, """{"error":"not your response"}""")
            else -> {
                data.responses.remove(response.id)
                data.discussions[response.discussionId]?.let { discussion ->
                    houdini.push(discussion.courseId, "discussion:response:deleted", JsonObject().apply {
                        addProperty("discussion", discussion.id.toInt())
                        addProperty("response", response.id.toInt())
                    })
                }
                StandInServer.json(204, "")
            }
        }
    }
}
