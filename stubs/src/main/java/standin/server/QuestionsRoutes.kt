/*
 * Stand-in server routes of the questions part: the course's questions in the server's question
 * format (type mc/wa/na/sort/match/target/fitbq/long_answer, choices, correct_answers, custom_data,
 * profile) with the images they show, the student's answers, graded here from the question's own data, and
 * the course's learning tools with their launch pages (LTI). Tests and the
 * start command fill the questions through `server.questions`.
 */
package standin.server

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.util.WeakHashMap
import kotlin.math.abs
import kotlin.math.hypot

/** The questions part's state on one server. */
class QuestionsData {
    /** question id -> the question as the server sends it */
    val questions: MutableMap<String, JsonObject> = java.util.concurrent.ConcurrentHashMap()

    /** One graded answer: the answer as sent, whether it was right (null: the question has no right answer) and the student (user id) who sent it. */
    class Graded(val answer: JsonElement, val correct: Boolean?, val student: String)

    /** "course/question" -> the answers sent by every student, oldest first */
    val answers: MutableMap<String, MutableList<Graded>> = java.util.concurrent.ConcurrentHashMap()

    /** Adds a question in the server's format; [json] is its object, without the id. */
    fun add(id: String, json: String) {
        questions[id] = JsonParser.parseString(json).asJsonObject.apply { addProperty("id", id) }
    }

    fun answersTo(courseId: String, questionId: String): List<Graded> = answers["$courseId/$questionId"].orEmpty()

    /**
     * learning tool id -> the tool as the server sends it (title, learning_tool_type and the is_* flags of how
     * the app shows it); the server adds its id and the address of its launch page here (tool_url)
     */
    val learningTools: MutableMap<String, JsonObject> = java.util.concurrent.ConcurrentHashMap()

    /** Adds a learning tool; [json] is its object, without the id and the tool_url. */
    fun addLearningTool(id: String, json: String) {
        learningTools[id] = JsonParser.parseString(json).asJsonObject
    }

    /** file name -> the bytes of an image that questions show, served under `question_images/` */
    val images: MutableMap<String, ByteArray> = java.util.concurrent.ConcurrentHashMap()
}

private val questionsData = WeakHashMap<StandInServer, QuestionsData>()

val StandInServer.questions: QuestionsData
    get() = synchronized(questionsData) { questionsData.getOrPut(this) { QuestionsData() } }

/** Whether [answer] is right for [question]; null when the question has no right answer. */
internal fun grade(question: JsonObject, answer: JsonElement): Boolean? {
    val correct = question.get("correct_answers") ?: return null
    val custom = question.getAsJsonObject("custom_data") ?: JsonObject()
    fun strings(element: JsonElement) = element.asJsonArray.map { it.asString }
    fun first(element: JsonElement) = element.asJsonArray.firstOrNull()?.asString.orEmpty()
    // a typed word comes as rich text (HTML): its text is graded
    fun text(html: String) = html.replace(Regex("<[^>]*>"), "").trim()
    return when (question.get("type").asString) {
        "mc" -> if (custom.get("all_correct")?.asBoolean == true) strings(answer).toSet() == strings(correct).toSet()
            else strings(answer).size == 1 && strings(answer)[0] in strings(correct)
        "wa" -> text(first(answer)).let { word ->
            strings(correct).any { it.equals(word, ignoreCase = custom.get("case_sensitive")?.asBoolean != true) }
        }
        "na" -> first(answer).trim().toDoubleOrNull()?.let { value ->
            val tolerance = custom.get("tolerance")?.asDouble ?: 0.0
            strings(correct).any { abs(it.toDouble() - value) <= tolerance + 1e-9 }
        } ?: false
        "sort" -> strings(answer) == first(correct).split(", ")
        "match" -> {
            val premises = custom.getAsJsonArray("match_a")?.map { it.asString }.orEmpty()
            val matches = first(correct).split("|,,| ").iterator()
            // a premise left empty takes any unused choice; the others their match, in order
            premises.zip(strings(answer)).all { (premise, choice) -> premise.isEmpty() || matches.hasNext() && matches.next() == choice }
        }
        "target" -> {
            val targets = custom.getAsJsonArray("targets")?.map { t -> t.asJsonArray.map { it.asDouble } }.orEmpty()
            val clicks = answer.asJsonArray.map { c -> c.asJsonArray.map { it.asDouble } }
            clicks.isNotEmpty() && clicks.all { (x, y) -> targets.any { (tx, ty, r) -> hypot(x - tx, y - ty) <= r } }
        }
        "fitbq" -> {
            val fills = answer.asJsonObject
            val words = custom.getAsJsonArray("word_blanks")?.associate { b ->
                b.asJsonObject.get("keyword").asString to (b.asJsonObject.get("case_sensitive")?.asBoolean == true)
            }.orEmpty()
            val numbers = custom.getAsJsonArray("numeric_blanks")?.associate { b ->
                b.asJsonObject.get("keyword").asString to (b.asJsonObject.get("tolerance")?.asDouble ?: 0.0)
            }.orEmpty()
            correct.asJsonObject.entrySet().all { (blank, right) ->
                val fill = fills.get(blank)?.takeIf { !it.isJsonNull }?.asString?.let(::text) ?: return@all false
                val rights = if (right.isJsonArray) strings(right) else listOf(right.asString)
                numbers[blank]?.let { tolerance ->
                    val value = fill.toDoubleOrNull() ?: return@all false
                    rights.any { abs(it.toDouble() - value) <= tolerance + 1e-9 }
                } ?: rights.any { it.equals(fill, ignoreCase = words[blank] != true) }
            }
        }
        else -> null
    }
}

/**
 * A question of this server as a page's content embeds it: an item node (id, item and question id
 * alike) whose item details hold the question's own fields, under the keys the content service uses.
 */
fun StandInServer.pageQuestionNode(questionId: String): JsonObject? {
    val question = questions.questions[questionId] ?: return null
    val details = question.deepCopy().apply {
        addProperty("module_id", "question")
        if (!has("layout_type")) addProperty("layout_type", "regular")
        if (!has("profile")) add("profile", JsonObject())
        question.getAsJsonObject("custom_data")?.entrySet()?.forEach { (key, value) -> if (!has(key)) add(key, value) }
    }
    return JsonObject().apply {
        addProperty("id", questionId)
        addProperty("type", "ITEM")
        addProperty("item_id", questionId)
        add("content", JsonObject().apply { add("item_details", details) })
    }
}

/** The form of an HTTP Date header (RFC 9110's IMF-fixdate). */
private val httpDate = java.time.format.DateTimeFormatter.ofPattern("EEE, dd MMM yyyy HH:mm:ss 'GMT'", java.util.Locale.US)

fun StandInServer.installQuestionsRoutes() {
    val data = questions

    // one question, in the server's format
    route("GET", "/api/v1/question/([^/]+)/") { call ->
        val question = data.questions[call.groups[0]] ?: return@route StandInServer.json(404, """{"error":"no such question"}""")
        // dated by the server's clock: a timed question's timer counts from it
        StandInServer.json(200, question.toString()).setHeader("Date", httpDate.format(java.time.ZonedDateTime.now(java.time.ZoneOffset.UTC)))
    }

    fun response(question: JsonObject, graded: QuestionsData.Graded?, attempts: Int) = JsonObject().apply {
        addProperty("question_type", question.get("type").asString)
        addProperty("attempts", attempts)
        add("answer", graded?.answer ?: JsonArray())
        // the right answers are told only when the question has some; the feedback says if this one was right
        add("correct_answers", if (graded?.correct != null) question.get("correct_answers").let {
            if (it.isJsonArray) it else JsonArray().apply { add(it) }
        } else JsonArray())
        if (graded != null) add("feedback", JsonObject().apply { addProperty("correct", graded.correct == true) })
    }

    // a learning tool, with the address of its launch page on this server
    route("GET", "/api/v1/learning_tool/([^/]+)/") { call ->
        val id = call.groups[0]
        val tool = data.learningTools[id] ?: return@route StandInServer.json(404, """{"error":"no such learning tool"}""")
        val launch = "${baseUrl}lti/launch/$id/"
        // dated by the server's clock, as HTTP servers date their answers: the app times the tool's retrieval by it
        StandInServer.json(200, tool.deepCopy().apply { addProperty("id", id); addProperty("tool_url", launch) }.toString())
            .setHeader("Date", httpDate.format(java.time.ZonedDateTime.now(java.time.ZoneOffset.UTC)))
    }

    // a learning tool's launch: its page, for a logged-in user's access token only
    route("GET", "/lti/launch/([^/]+)/") { call ->
        val tool = data.learningTools[call.groups[0]] ?: return@route StandInServer.json(404, """{"error":"no such learning tool"}""")
        call.header("Authorization")?.removePrefix("Bearer ")?.let { sessions.accessTokens[it] }
            ?: return@route StandInServer.json(401, """{"error":"not logged in"}""")
        okhttp3.mockwebserver.MockResponse().setHeader("Content-Type", "text/html")
            .setBody("<html><body><h1>${tool.get("title").asString}</h1><script>Android.ready('')</script></body></html>")
    }

    // an advanced question's web page (the app shows it in a web view), for a logged-in user's access token only
    route("GET", "/webviews/([^/]+)/v2/question/([^/]+)") { call ->
        val question = data.questions[call.groups[1]] ?: return@route StandInServer.json(404, """{"error":"no such question"}""")
        call.header("Authorization")?.removePrefix("Bearer ")?.let { sessions.accessTokens[it] }
            ?: return@route StandInServer.json(401, """{"error":"not logged in"}""")
        okhttp3.mockwebserver.MockResponse().setHeader("Content-Type", "text/html")
            .setBody("<html><body><h1>${question.get("title").asString}</h1><p>${question.get("question").asString}</p></body></html>")
    }

    // an image that a question shows (a click-on-target question's image_url)
    route("GET", "/question_images/([^/]+)") { call ->
        val image = data.images[call.groups[0]] ?: return@route StandInServer.json(404, """{"error":"no such image"}""")
        okhttp3.mockwebserver.MockResponse().setHeader("Content-Type", "image/png").setBody(okio.Buffer().write(image))
    }

    /** The logged-in student (user id) whose access token signs the call; null if none does. */
    fun studentOf(call: StandInServer.Call) = call.header("Authorization")?.removePrefix("Bearer ")?.let { sessions.accessTokens[it] }

    /** The answers that [student] sent to a question, oldest first. */
    fun answersOf(student: String, courseId: String, questionId: String) = data.answersTo(courseId, questionId).let { sent ->
        synchronized(sent) { sent.filter { it.student == student } }
    }

    // a logged-in student's answer to a question: graded from the question's data; refused past the question's attempt limit
    route("POST", "/api/v2/course/([^/]+)/question/([^/]+)/answer/") { call ->
        val (courseId, questionId) = call.groups
        val student = studentOf(call) ?: return@route StandInServer.json(401, """{"error":"not logged in"}""")
        val question = data.questions[questionId] ?: return@route StandInServer.json(404, """{"error":"no such question"}""")
        val answer = JsonParser.parseString(call.body).asJsonObject.get("answer")
            ?: return@route StandInServer.json(400, """{"error":"no answer"}""")
        val sent = data.answers.getOrPut("$courseId/$questionId") { java.util.Collections.synchronizedList(mutableListOf()) }
        val limit = question.getAsJsonObject("profile")?.get("max_attempts")?.asInt ?: 0
        val attempts = answersOf(student, courseId, questionId).size
        if (limit > 0 && attempts >= limit) return@route StandInServer.json(403, """{"error":"no attempts left"}""")
        val graded = QuestionsData.Graded(answer, runCatching { grade(question, answer) }.getOrDefault(false), student)
        sent += graded
        StandInServer.json(200, response(question, graded, attempts + 1).toString())
    }

    // the logged-in student's latest answer to a question
    route("GET", "/api/v2/course/([^/]+)/question/([^/]+)/answer/") { call ->
        val (courseId, questionId) = call.groups
        val student = studentOf(call) ?: return@route StandInServer.json(401, """{"error":"not logged in"}""")
        val question = data.questions[questionId] ?: return@route StandInServer.json(404, """{"error":"no such question"}""")
        val sent = answersOf(student, courseId, questionId)
        if (sent.isEmpty()) return@route StandInServer.json(404, """{"error":"not answered"}""")
        StandInServer.json(200, response(question, sent.last(), sent.size).toString())
    }

    // the items of a course that the logged-in student has answered: its questions with an answer of theirs kept here
    route("GET", "/api/v2/answered_items/([^/]+)/") { call ->
        val student = studentOf(call) ?: return@route StandInServer.json(401, """{"error":"not logged in"}""")
        val prefix = "${call.groups[0]}/"
        val ids = JsonArray().apply {
            data.answers.keys.forEach { key -> if (key.startsWith(prefix) && answersOf(student, call.groups[0], key.removePrefix(prefix)).isNotEmpty()) add(key.removePrefix(prefix)) }
        }
        StandInServer.json(200, JsonObject().apply { add("content_ids", ids) }.toString())
    }
}
