/*
 * Stand-in server routes of the classroom part (live presentation, slides, assigned work, content search):
 * in-memory state with the rules worked out from the app's own calls. Tests and the start command
 * fill the state through `server.classroom`.
 */
package standin.server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.util.WeakHashMap

/** The classroom part's state on one server. */
class ClassroomData {
    /** One slide of a presentation (its title and image); a slide that shows a module item may carry its animation frames. */
    class Slide(
        val moduleItemId: String? = null,
        val animationUrls: List<String> = emptyList(),
        val title: String = "",
        val imageUrl: String = "",
    )

    /** A stroke drawn on a page (from 1) of a presentation by a user: its points as (x, y) fractions of the slide's width. */
    class Stroke(val id: String, val page: Int, val ownerId: String, val points: List<List<Float>>, val color: String = "rgb(255, 0, 0)", val thickness: String = "2")

    /** A presentation and where its presenter is: the page (from 1) and the animation step on it; the strokes drawn on it. */
    class Presentation(val id: String, val courseId: String, val slides: List<Slide>) {
        @Volatile var currentPage = 1
        @Volatile var animationIndex = 0
        val strokes: MutableList<Stroke> = java.util.concurrent.CopyOnWriteArrayList()
    }

    val presentations: MutableMap<String, Presentation> = java.util.concurrent.ConcurrentHashMap()

    fun addPresentation(presentation: Presentation) {
        presentations[presentation.id] = presentation
    }
}

private val classroomData = WeakHashMap<StandInServer, ClassroomData>()

val StandInServer.classroom: ClassroomData
    get() = synchronized(classroomData) { classroomData.getOrPut(this) { ClassroomData() } }

fun StandInServer.installClassroomRoutes() {
    val data = classroom

    // a presentation's slides in order (title, image, module item) with the animation frames of the
    // items on them; only for the course the presentation belongs to (course-id header)
    route("GET", "/api/v3/presentation_slides/([^/]+)/") { call ->
        val presentation = data.presentations[call.groups[0]]
        if (presentation == null || presentation.courseId != call.header("course-id")) {
            return@route StandInServer.json(404, """{"error":"presentation not found"}""")
        }
        val objects = JsonArray()
        for ((position, slide) in presentation.slides.withIndex()) {
            objects.add(JsonObject().apply {
                addProperty("presentation_id", presentation.id)
                addProperty("position", position)
                addProperty("module_type", "slide")
                addProperty("title", slide.title)
                addProperty("image_url", slide.imageUrl)
                addProperty("thumbnail_url", slide.imageUrl)
                slide.moduleItemId?.let { addProperty("module_item_id", it) }
                if (slide.animationUrls.isNotEmpty()) {
                    add("animation_urls", JsonArray().apply { slide.animationUrls.forEach { add(it) } })
                }
            })
        }
        StandInServer.json(200, JsonObject().apply { add("objects", objects) }.toString())
    }

    // a presentation as a course file: where its presenter is (page and animation step); else a reading course file
    route("GET", "/api/v3/files/file_obj/([^/]+)") { call ->
        val presentation = data.presentations[call.groups[0]]
        if (presentation == null || presentation.courseId != call.header("course-id")) {
            return@route courseFileObject(call.groups[0], call.header("course-id")) ?: StandInServer.json(404, """{"error":"file not found"}""")
        }
        StandInServer.json(200, JsonObject().apply {
            addProperty("id", presentation.id)
            addProperty("is_presentation", true)
            addProperty("current_page", presentation.currentPage)
            addProperty("current_animation_index", presentation.animationIndex)
        }.toString())
    }

    // a course's content search: the paragraphs of its pages (`server.reading`) whose text holds the term, in any
    // case, ten hits a page (from 1); a page past the last is empty
    route("GET", "/api/v3/course/([^/]+)/search/") { call ->
        val courseId = call.groups[0]
        val term = call.query("q")?.trim().orEmpty()
        val page = call.query("page")?.toIntOrNull() ?: 1
        if (term.isEmpty() || page < 1) return@route StandInServer.json(400, """{"error":"a search needs a term and a page"}""")
        val pages = synchronized(reading) { reading.pages.filter { it.courseId == courseId } }
        val hits = pages.flatMap { found ->
            found.paragraphs.withIndex().filter { (_, html) -> html.replace(Regex("<[^>]*>"), "").contains(term, ignoreCase = true) }
                .map { (i, html) ->
                    JsonObject().apply {
                        addProperty("content", html)
                        addProperty("content_id", "${found.id}::$i")
                        addProperty("container_content_id", found.id)
                        addProperty("type", "HTML")
                        addProperty("request_hash", "$courseId:$term".hashCode().toUInt().toString(16))
                        addProperty("page_uid", "${found.id}::$courseId")
                    }
                }
        }
        val items = JsonArray().apply { hits.drop((page - 1) * 10).take(10).forEach { add(it) } }
        StandInServer.json(200, JsonObject().apply { add("items", items) }.toString())
    }

    // a presentation's annotations: its strokes, a page per slide (its place from 0) and a layer per user who drew on it
    route("GET", "/api/v3/files/annotations/([^/]+)") { call ->
        val presentation = data.presentations[call.groups[0]]
        if (presentation == null || presentation.courseId != call.header("course-id")) {
            return@route StandInServer.json(404, """{"error":"presentation not found"}""")
        }
        val pages = JsonArray()
        presentation.strokes.groupBy { it.page }.forEach { (page, strokes) ->
            pages.add(JsonObject().apply {
                addProperty("id", page - 1)
                add("layers", JsonArray().apply {
                    strokes.groupBy { it.ownerId }.forEach { (owner, paths) ->
                        add(JsonObject().apply {
                            addProperty("id", owner.toInt())
                            add("paths", JsonArray().apply { paths.forEach { add(it.toJson()) } })
                        })
                    }
                })
            })
        }
        StandInServer.json(200, JsonObject().apply { add("pages", pages) }.toString())
    }
}

private fun ClassroomData.Stroke.toJson() = JsonObject().apply {
    addProperty("id", id)
    addProperty("color", color)
    addProperty("thickness", thickness)
    add("points", JsonArray().apply { points.forEach { point -> add(JsonArray().apply { point.forEach { add(it) } }) } })
}

/** The presenter draws [stroke] on the presentation: it is kept, and sent to the course's live-updates sockets (draw_points). */
fun StandInServer.draw(presentationId: String, stroke: ClassroomData.Stroke): Int {
    val presentation = classroom.presentations.getValue(presentationId)
    presentation.strokes += stroke
    return houdini.push(presentation.courseId, "draw_points", stroke.toJson().apply {
        remove("id")
        addProperty("path_id", stroke.id)
        addProperty("item_id", presentationId)
        addProperty("page", "page${stroke.page}")
        addProperty("owner_id", stroke.ownerId)
    })
}

/**
 * The study tool's question service: practice sets of multiple-choice questions made from study
 * material (a page's text, sent with the request or kept here under the page's lineage id), and
 * the answers picked in them, graded against the set's own keys.
 */
class StudyToolData {
    class Question(val id: String, val stem: String, val options: List<Pair<String, String>>, val correctAnswerId: String)

    class PracticeSession(val id: String, val questions: List<Question>) {
        /** question id -> whether the picked answer was right */
        val graded: MutableMap<String, Boolean> = java.util.concurrent.ConcurrentHashMap()
    }

    /** lineage id -> the page's text */
    val material: MutableMap<String, String> = java.util.concurrent.ConcurrentHashMap()
    val sessions: MutableMap<String, PracticeSession> = java.util.concurrent.ConcurrentHashMap()

    /**
     * One fill-in-the-word question a sentence of [text] (at most [count]): the sentence's longest
     * word is blanked; the options are that word and other words of the text, in alphabetical order.
     */
    fun makeSet(text: String, count: Int): PracticeSession {
        val words = Regex("[A-Za-z]{4,}").findAll(text).map { it.value }.distinct().toList()
        val questions = text.split(Regex("(?<=[.!?])\\s+")).filter { it.isNotBlank() }.take(count).mapIndexedNotNull { i, sentence ->
            val answer = Regex("[A-Za-z]{4,}").findAll(sentence).map { it.value }.maxByOrNull { it.length } ?: return@mapIndexedNotNull null
            val choices = (listOf(answer) + words.filter { it != answer }.take(3)).sorted()
            val options = choices.mapIndexed { j, word -> "q${i + 1}a${j + 1}" to word }
            Question("q${i + 1}", sentence.replaceFirst(answer, "_____"), options, options.first { it.second == answer }.first)
        }
        return PracticeSession("s${sessions.size + 1}", questions).also { sessions[it.id] = it }
    }
}

private val studyToolData = WeakHashMap<StandInServer, StudyToolData>()

val StandInServer.studyTool: StudyToolData
    get() = synchronized(studyToolData) { studyToolData.getOrPut(this) { StudyToolData() } }

fun StandInServer.installStudyToolRoutes() {
    val data = studyTool
    val gson = com.google.gson.Gson()

    // a practice set, streamed one snapshot a line: the questions made so far (and the set's count), then "completed";
    // too little material for the minimum asked is a bad request
    // a recommendation's set is made from the material of the recommendation's lineages
    route("POST", "/api/ai-generation/study_tools(/v2|/recommendation)?/question") { call ->
        val body = gson.fromJson(call.body, JsonObject::class.java)
        val request = body.getAsJsonObject("question_request")
        val text = request?.get("content_text")?.asString
            ?: body.get("lineage_id")?.asString?.let { data.material[it] }
            ?: body.getAsJsonObject("payload")?.getAsJsonArray("lineage_id")?.mapNotNull { data.material[it.asString] }?.joinToString(" ").orEmpty()
        val count = (request?.get("num_questions") ?: body.get("total_questions") ?: body.get("max_questions"))?.asInt ?: 10
        val set = data.makeSet(text, count)
        if (set.questions.isEmpty() || set.questions.size < (body.get("min_questions")?.asInt ?: 1)) {
            return@route StandInServer.json(400, """{"error":"not enough content"}""")
        }
        val lines = (1..set.questions.size).map { made ->
            JsonObject().apply {
                addProperty("status", if (made == set.questions.size) "completed" else "in_progress")
                addProperty("loading", made)
                addProperty("completed_question", made)
                addProperty("session_id", set.id)
                // the set's question counts, one a concept: a page's set is one concept
                add("question_counts", JsonArray().apply { add(set.questions.size) })
                add("args", JsonObject().apply {
                    add("question_structure", JsonArray().apply {
                        set.questions.take(made).forEach { q ->
                            add(JsonObject().apply {
                                addProperty("question_id", q.id)
                                addProperty("question_stem", q.stem)
                                add("answer_options", JsonArray().apply {
                                    q.options.forEach { (id, text) ->
                                        add(JsonObject().apply {
                                            addProperty("answer_id", id); addProperty("option_text", text)
                                            addProperty("is_correct", id == q.correctAnswerId)
                                        })
                                    }
                                })
                            })
                        }
                    })
                })
            }.toString()
        }
        StandInServer.json(200, lines.joinToString("\n"))
    }

    // the answers picked in a set, graded by the set's keys
    route("POST", "/api/ai-generation/study_tools/session/([^/]+)/answers") { call ->
        val session = data.sessions[call.groups[0]] ?: return@route StandInServer.json(404, """{"error":"no such session"}""")
        for (answer in gson.fromJson(call.body, JsonArray::class.java)) {
            val item = answer.asJsonObject
            val question = session.questions.firstOrNull { it.id == item.get("question_id").asString }
                ?: return@route StandInServer.json(400, """{"error":"no such question"}""")
            session.graded[question.id] = question.correctAnswerId == item.get("selected_answer_id").asString
        }
        StandInServer.json(200, "{}")
    }
}
