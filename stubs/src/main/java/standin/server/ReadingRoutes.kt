/*
 * Stand-in server routes of the reading part (pages and reading, course files, gradebook,
 * practice, study tools): in-memory state with the rules worked out from the app's own calls.
 * Tests and the start command fill the state through `server.reading`.
 */
package standin.server

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.util.WeakHashMap

/** The reading part's state on one server. */
class ReadingData {
    /** One gradeable item of a student in a course. */
    class Grade(
        val itemId: String,
        val courseId: String,
        val studentId: String,
        /** The item type key as the app's GradebookItemType has it ("mc", "pagesv2", "exam"...). */
        val type: String,
        val title: String,
        val body: String? = null,
        /** The student's response, as the item type stores it (string, array or object). */
        val response: JsonElement? = null,
        /** Id of the page or test the item sits in; null for a top-level item. */
        val parentId: String? = null,
        /** A closed item is graded; an open one still takes submissions. */
        val closed: Boolean = true,
        val date: String = "2024-01-15T10:00:00Z",
        /** Correctness from 0 to 1; null while nothing is graded. */
        val correctness: Double? = null,
        val correctnessWeight: Double = 1.0,
        val participationWeight: Double = 0.0,
        val participated: Boolean = true,
        /** "missed", "excused" or null. */
        val gradeType: String? = null,
        val imageUrl: String? = null,
    )

    class Feedback(val itemId: String, val content: String, val general: Boolean, val modifiedAt: String = "2024-01-16T09:00:00Z")

    class ManualEntry(
        val courseId: String,
        val itemId: String,
        val title: String,
        val description: String = "",
        val correctnessWeight: Double = 1.0,
        val participationWeight: Double = 0.0,
        val createdAt: String = "2024-01-10T08:00:00Z",
    )

    /** A highlight (or note, when it has text) that a student (by user id) put on a page's block. */
    class Highlight(
        val id: String,
        val student: String,
        val contentId: String,
        val type: String,
        val pinned: Boolean,
        val blockId: String,
        val offset: Int,
        val selectedText: String,
        val noteText: String,
    )

    /** A page of a course's content: its title and its paragraphs (HTML), in order, then the questions of the question server that it embeds (by id), and its glossary (term to definition HTML). */
    class Page(val id: String, val courseId: String, val title: String, val paragraphs: List<String>, val questions: List<String> = emptyList(), val glossary: Map<String, String> = emptyMap())

    val pages = mutableListOf<Page>()

    /** A course file (a PDF or an image, by its type): its name and bytes, and whether students may download it. */
    class CourseFile(val id: String, val courseId: String, val name: String, val type: String, val bytes: ByteArray, val downloadable: Boolean = true)

    val files: MutableMap<String, CourseFile> = java.util.concurrent.ConcurrentHashMap()

    /** The files whose object the server fails to give: it answers 500 (a server error) for them. */
    val failingFiles: MutableSet<String> = java.util.concurrent.ConcurrentHashMap.newKeySet()

    val highlights = mutableListOf<Highlight>()
    private var nextId = 1
    fun newId(prefix: String) = synchronized(this) { "$prefix${nextId++}" }

    val grades = mutableListOf<Grade>()
    val feedback = mutableListOf<Feedback>()
    val manualEntries = mutableListOf<ManualEntry>()

    /** Courses whose gradebook shows open (still running) grades beside the closed ones. */
    val openGradesCourses = mutableSetOf<String>()

    /** A student's feedback on an AI feature, as the feedback service (Doorbell) takes it: its tags name the feature. */
    class AiFeedback(val message: String, val rating: Float, val tags: List<String>, val email: String, val courseId: String, val furtherDiscussion: Boolean)

    val aiFeedback = mutableListOf<AiFeedback>()
}

private val readingData = WeakHashMap<StandInServer, ReadingData>()

val StandInServer.reading: ReadingData
    get() = synchronized(readingData) { readingData.getOrPut(this) { ReadingData() } }

private fun fraction(numerator: Double, denominator: Double) = JsonObject().apply {
    addProperty("numerator", numerator)
    addProperty("denominator", denominator)
}

/** A page of [all] as the app's paginated lists have it: count, next, previous and results. */
private fun page(call: StandInServer.Call, all: List<JsonObject>): String {
    val limit = call.query("limit")?.toIntOrNull() ?: all.size.coerceAtLeast(1)
    val offset = call.query("offset")?.toIntOrNull() ?: 0
    val path = call.request.requestUrl?.encodedPath.orEmpty()
    val next = if (offset + limit < all.size) "$path?offset=${offset + limit}&limit=$limit" else null
    val previous = if (offset > 0) "$path?offset=${(offset - limit).coerceAtLeast(0)}&limit=$limit" else null
    return JsonObject().apply {
        addProperty("count", all.size)
        addProperty("next", next)
        addProperty("previous", previous)
        add("results", JsonArray().apply { all.drop(offset).take(limit).forEach { add(it) } })
    }.toString()
}

private fun ReadingData.Grade.weightedCorrectness() = correctness?.let { it * correctnessWeight }
private fun ReadingData.Grade.weightedParticipation() = if (participated) participationWeight else 0.0

private fun ReadingData.Highlight.toJson() = JsonObject().apply {
    addProperty("highlight_id", id)
    addProperty("content_id", contentId)
    addProperty("highlight_type", type)
    addProperty("is_pinned_to_notebook", pinned)
    add("highlight_details", JsonArray().apply {
        add(JsonObject().apply {
            addProperty("highlight_detail_id", "$id-1")
            addProperty("block_id", blockId)
            addProperty("offset", offset)
            addProperty("selected_text_length", selectedText.length)
            addProperty("selected_text", selectedText)
        })
    })
    add("highlight_notes", JsonArray().apply {
        if (noteText.isNotEmpty()) add(JsonObject().apply {
            addProperty("note_id", "$id-n")
            addProperty("text", noteText)
            addProperty("deleted", false)
        })
    })
}

/**
 * A page's content tree as the content service sends it: one container node with an HTML node a
 * paragraph (an IMAGE node for an <img>), each id "<page>::<n>" (a highlight names its block by what follows the "::").
 */
/** The page's glossary (term to its definition's HTML), as each HTML node carries it. */
private fun ReadingData.Page.glossaryJson() = JsonObject().apply {
    add("items", JsonArray().apply { glossary.forEach { (term, html) -> add(JsonObject().apply { addProperty("term", term); addProperty("html", html) }) } })
}

private fun ReadingData.Page.toContentJson(questionNode: (String) -> JsonObject?) = JsonObject().apply {
    add("node", JsonObject().apply {
        addProperty("id", id)
        addProperty("type", "CONTAINER")
        addProperty("title", title)
        addProperty("item_id", id)
        add("content", JsonObject())
        add("children", JsonArray().apply {
            paragraphs.forEachIndexed { i, html ->
                // a paragraph that is an image (an <img> with its src and alt) is an image node; a video (an <img> whose
                // data-src is the video's address and src its poster) a video node
                val src = Regex("^<img[^>]* src=\"([^\"]+)\"").find(html)?.groupValues?.get(1)
                val video = src != null && html.contains(" data-src=")
                add(JsonObject().apply {
                    addProperty("id", "$id::$i")
                    addProperty("type", if (video) "VIDEO" else if (src != null) "IMAGE" else "HTML")
                    add("content", JsonObject().apply { addProperty("html", html); src?.let { addProperty("src", it) }; if (src == null) add("definitions", glossaryJson()) })
                })
            }
            questions.forEach { questionNode(it)?.let(::add) }
        })
    })
    add("one_map_ids", JsonObject().apply { addProperty(id, id); questions.forEach { addProperty(it, it) } })
}

/** The file endpoint's answer for a course file of [courseId] (the classroom's file route asks it); null if there is none. */
fun StandInServer.courseFileObject(fileId: String, courseId: String?): okhttp3.mockwebserver.MockResponse? {
    if (fileId in reading.failingFiles) return StandInServer.json(500, """{"error":"server error"}""")
    val file = reading.files[fileId]?.takeIf { it.courseId == courseId } ?: return null
    return StandInServer.json(200, JsonObject().apply {
        addProperty("id", file.id)
        addProperty("display_name", file.name)
        addProperty("url", "${baseUrl}course_files/${file.id}.${file.type}")
        addProperty("type", file.type)
        addProperty("is_downloadable", file.downloadable)
    }.toString())
}

fun StandInServer.installReadingRoutes() {
    val data = reading

    // a course file's bytes, at the address its file object gives
    route("GET", "/course_files/([^/.]+)\\.[a-z]+") { call ->
        val file = data.files[call.groups[0]] ?: return@route StandInServer.json(404, """{"error":"no such file"}""")
        val type = if (file.type == "pdf") "application/pdf" else "image/${file.type}"
        okhttp3.mockwebserver.MockResponse().setHeader("Content-Type", type).setBody(okio.Buffer().write(file.bytes))
    }

    // a formula's picture (LaTeX, base64 in the path) from the maths renderer, which is not rebuilt: a plain
    // placeholder, one solid box as wide as the formula's text; LaTeX that doesn't decode is a bad request
    route("GET", "/api/math-render/latex/base64/([^/]+)\\.svg") { call ->
        val latex = runCatching { String(java.util.Base64.getUrlDecoder().decode(call.groups[0]), Charsets.UTF_8) }.getOrNull()
            ?: return@route StandInServer.json(400, """{"error":"not base64"}""")
        val width = 10 * latex.length.coerceAtLeast(1)
        okhttp3.mockwebserver.MockResponse().setHeader("Content-Type", "image/svg+xml")
            .setBody("""<svg xmlns="http://www.w3.org/2000/svg" width="$width" height="24"><rect width="$width" height="24" fill="#000000"/></svg>""")
    }

    fun findPage(courseId: String?, pageId: String) =
        synchronized(data) { data.pages.firstOrNull { it.id == pageId && (courseId == null || it.courseId == courseId) } }
    fun noPage() = StandInServer.json(404, """{"error":"no such page"}""")

    // a page's content, in its course
    route("GET", "/api/v3/course/([^/]+)/pages/([^/]+)/content/?") { call ->
        val found = findPage(call.groups[0], call.groups[1]) ?: return@route noPage()
        StandInServer.json(200, found.toContentJson { pageQuestionNode(it) }.toString())
    }
    // the questions a page embeds (by question id), as the question server has them, and their attempt limits
    route("GET", "/api/v1/page/([^/]+)/questions/?") { call ->
        val found = findPage(null, call.groups[0]) ?: return@route noPage()
        StandInServer.json(200, JsonObject().apply { found.questions.forEach { id -> questions.questions[id]?.let { add(id, it) } } }.toString())
    }
    route("GET", "/api/v1/page/([^/]+)/attempt_limits/?") { call ->
        if (findPage(null, call.groups[0]) == null) noPage() else StandInServer.json(200, "[]")
    }

    // feedback on the AI features, in the feedback service's (Doorbell's) form
    route("POST", "/api/applications/([^/]+)/submit") { call ->
        val body = runCatching { JsonParser.parseString(call.body).asJsonObject }.getOrNull()
        val message = body?.get("message")?.asString
        if (message.isNullOrBlank()) return@route StandInServer.json(400, """{"error":"a feedback needs a message"}""")
        val properties = body.getAsJsonObject("properties")
        synchronized(data) {
            data.aiFeedback += ReadingData.AiFeedback(
                message, body.get("nps")?.asFloat ?: 0f, body.getAsJsonArray("tags")?.map { it.asString }.orEmpty(),
                body.get("email")?.asString.orEmpty(), properties?.get("course_id")?.asString.orEmpty(),
                properties?.get("further_discussion_allowed")?.asBoolean ?: false,
            )
        }
        StandInServer.json(201, "\"Feedback sent\"")
    }

    // highlights and notes on a page, each the token's user's own: one selection of one block each
    route("POST", "/api/page/highlight/?") { call ->
        val student = studentOf(call) ?: return@route notLoggedIn
        val body = runCatching { JsonParser.parseString(call.body).asJsonObject }.getOrNull()
        val detail = body?.getAsJsonArray("highlight_details")?.firstOrNull()?.asJsonObject
        val contentId = body?.get("content_id")?.asString
        val type = body?.get("highlight_type")?.asString
        val offset = detail?.get("offset")?.asInt ?: -1
        val selected = detail?.get("selected_text")?.asString.orEmpty()
        if (contentId.isNullOrEmpty() || type.isNullOrEmpty() || detail == null || offset < 0 || selected.isEmpty()) {
            return@route StandInServer.json(400, """{"error":"a highlight needs content_id, highlight_type and one detail with an offset and selected text"}""")
        }
        val highlight = ReadingData.Highlight(
            data.newId("h"), student, contentId, type, body.get("is_pinned_to_notebook")?.asBoolean ?: false,
            detail.get("block_id").asString, offset, selected, body.get("note_text")?.asString.orEmpty()
        )
        synchronized(data) { data.highlights += highlight }
        StandInServer.json(201, highlight.toJson().toString())
    }
    route("GET", "/api/page/highlights/?") { call ->
        val student = studentOf(call) ?: return@route notLoggedIn
        val contentId = call.query("content_id")
        val list = JsonArray()
        synchronized(data) { data.highlights.filter { it.contentId == contentId && it.student == student } }.forEach { list.add(it.toJson()) }
        StandInServer.json(200, JsonObject().apply { add("highlights", list) }.toString())
    }
    route("DELETE", "/api/page/highlight/([^/]+)/?") { call ->
        val student = studentOf(call) ?: return@route notLoggedIn
        val removed = synchronized(data) { data.highlights.removeIf { it.id == call.groups[0] && it.student == student } }
        if (removed) okhttp3.mockwebserver.MockResponse().setResponseCode(204)
        else StandInServer.json(404, """{"error":"no such highlight"}""")
    }

    // a course's properties: its modules open to students, and whether its gradebook shows open grades
    route("GET", "/api/v2/courses/([^/]+)/properties/") { call ->
        val password = lobby.courses[call.groups[0]]?.password
        if (password != null && call.query("session_key") != password) return@route StandInServer.json(467, """{"error":"course password required"}""")
        val enabled = synchronized(data) { call.groups[0] in data.openGradesCourses }
        StandInServer.json(200, JsonObject().apply {
            add("modules", JsonObject().apply { addProperty("allowed", true); addProperty("restricted", false) })
            add("gradebookFeature", JsonObject().apply { addProperty("enabled", enabled) })
        }.toString())
    }

    // gradebook: open and closed gradeable items of a student, paged, under an optional parent
    for (closed in listOf(false, true)) {
        val list = if (closed) "closed_gradeable_items" else "open_gradeable_items"
        route("GET", "/api/gradebook/v1/$list/([^/]+)/student/([^/]+)") { call ->
            val (courseId, studentId) = call.groups
            val parent = call.query("pagination_parent")?.takeIf { it.isNotEmpty() }
            val items = synchronized(data) {
                data.grades.filter {
                    it.courseId == courseId && it.studentId == studentId && it.closed == closed && it.parentId == parent
                }
            }.map { g ->
                JsonObject().apply {
                    addProperty("item_id", g.itemId)
                    addProperty(if (closed) "closed_at" else "updated_at", g.date)
                    if (closed) {
                        addProperty("weighted_correctness", g.weightedCorrectness())
                        addProperty("weighted_participation", g.weightedParticipation())
                        addProperty("correctness", g.correctness)
                    }
                    addProperty("correctness_weight", g.correctnessWeight)
                    addProperty("participation_weight", g.participationWeight)
                    addProperty("grade_type", g.gradeType)
                }
            }
            StandInServer.json(200, page(call, items))
        }
    }

    // gradebook: the student's totals over the closed items; excused items don't count
    route("GET", "/api/gradebook/v1/gradeable_items/([^/]+)/student/([^/]+)/totals") { call ->
        val (courseId, studentId) = call.groups
        val closed = synchronized(data) {
            data.grades.filter { it.courseId == courseId && it.studentId == studentId && it.closed && it.gradeType != "excused" }
        }
        val (attendance, graded) = closed.partition { it.type == "attendance" }
        val correct = graded.sumOf { it.weightedCorrectness() ?: 0.0 }
        val correctOf = graded.sumOf { it.correctnessWeight }
        val participated = graded.sumOf { it.weightedParticipation() }
        val participatedOf = graded.sumOf { it.participationWeight }
        val body = JsonObject().apply {
            add("attendance", fraction(attendance.count { (it.correctness ?: 0.0) >= 1.0 }.toDouble(), attendance.size.toDouble()))
            add("participation", fraction(participated, participatedOf))
            add("correctness", fraction(correct, correctOf))
            add("total_grade", fraction(correct + participated, correctOf + participatedOf))
        }
        StandInServer.json(200, body.toString())
    }

    // gradebook: manual entries that the instructor released for the course
    route("GET", "/api/gradebook/v1/gradeable_items/([^/]+)/released_manual_entry/") { call ->
        val courseId = call.groups[0]
        val items = JsonArray()
        synchronized(data) { data.manualEntries.filter { it.courseId == courseId } }.forEach {
            items.add(JsonObject().apply {
                addProperty("item_id", it.itemId)
                addProperty("created_at", it.createdAt)
                addProperty("title", it.title)
                addProperty("description", it.description)
                addProperty("correctness_weight", it.correctnessWeight)
                addProperty("participation_weight", it.participationWeight)
            })
        }
        StandInServer.json(200, items.toString())
    }

    // gradebook: the details and responses of the asked module items
    route("GET", "/api/v3/student/([^/]+)/answers") { call ->
        val studentId = call.groups[0]
        val ids = call.query("module_item_ids").orEmpty().split(",").filter { it.isNotEmpty() }.toSet()
        val items = JsonArray()
        synchronized(data) { data.grades.filter { it.studentId == studentId && it.itemId in ids } }.forEach { g ->
            items.add(JsonObject().apply {
                addProperty("item_id", g.itemId)
                addProperty("type", g.type)
                addProperty("title", g.title)
                addProperty("body", g.body)
                addProperty("image_url", g.imageUrl)
                if (g.response != null) add("response", g.response)
            })
        }
        StandInServer.json(200, items.toString())
    }

    // gradebook: the instructor's feedback (general) and the class feedback on the asked items
    for (general in listOf(true, false)) {
        route("GET", "/api/question/feedback/" + if (general) "general" else "class") { call ->
            val ids = call.query("item_id__in").orEmpty().split(",").filter { it.isNotEmpty() }.toSet()
            val items = synchronized(data) { data.feedback.filter { it.general == general && it.itemId in ids } }.map {
                JsonObject().apply {
                    addProperty("item_id", it.itemId)
                    addProperty("content", it.content)
                    addProperty("content_item_id", it.itemId)
                    addProperty("modified_at", it.modifiedAt)
                }
            }
            StandInServer.json(200, page(call, items))
        }
    }
}

/** Parses a JSON literal for a grade's response, e.g. `jsonOf("[\"A\"]")`. */
fun jsonOf(text: String): JsonElement = JsonParser.parseString(text)
