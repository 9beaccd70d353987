/*
 * Stand-in server routes of the page tools (part tts): the private AI tutor about a page, which the
 * app opens as the server's web page (`webviews/<public code>/private-ai-tutor?content_id=`) with the
 * reader's access token. There is no language model here: the tutor answers a question with the
 * sentences of the page's own text that share the most words with it. Tests read what was asked
 * through `server.pageTools`. The class threads' page (`webviews/<public code>/class-threads/<thread>?content_id=`)
 * names the page or block its threads are about. Also where a link of a page to another page leads (page tools' links):
 * answered from the course's pages (`server.reading`) and its content-id map (`server.practice`).
 */
package standin.server

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.util.WeakHashMap

/** The page tools' state on one server. */
class PageToolsData {
    /** A question a user asked the tutor about a page's content id, and the tutor's answer. */
    class Question(val userId: String, val contentId: String, val question: String, val answer: String)

    val questions: MutableList<Question> = java.util.Collections.synchronizedList(mutableListOf())
}

private val pageToolsData = WeakHashMap<StandInServer, PageToolsData>()

val StandInServer.pageTools: PageToolsData
    get() = synchronized(pageToolsData) { pageToolsData.getOrPut(this) { PageToolsData() } }

fun StandInServer.installPageToolsRoutes() {
    val data = pageTools

    /** The page's text of a content id in the course of that public code: through the course tree's content-id map. */
    fun pageText(code: String, contentId: String): String? {
        val course = lobby.courses.values.firstOrNull { it.joinCode == code } ?: return null
        val itemId = practice.contentIds[course.id]?.mappings?.get(contentId) ?: return null
        val page = reading.pages.firstOrNull { it.id == itemId && it.courseId == course.id } ?: return null
        return page.paragraphs.joinToString(" ") { it.replace(Regex("<[^>]*>"), " ") }.replace(Regex("\\s+"), " ").trim()
    }

    // where a page's link leads, by the id of a page of the course (its identifier), by a content id of the course's
    // content-id map, or by an anchor (a node "<page>::<n>" of a page's content tree): the page and, for an anchor, the node
    route("GET", "/api/v3/page_link/?") { call ->
        val noPage = StandInServer.json(404, """{"error":"the link leads to no page of the course"}""")
        val courseId = call.query("course_id") ?: return@route noPage
        val anchor = call.query("anchor")
        val pageId = call.query("identifier") ?: call.query("lineage_id")?.let { practice.contentIds[courseId]?.mappings?.get(it) }
            ?: anchor?.substringBefore("::")
        val page = synchronized(reading) { reading.pages.firstOrNull { it.id == pageId && it.courseId == courseId } }
        val nodeFound = anchor == null || anchor.substringAfter("::").toIntOrNull()?.let { page?.paragraphs?.indices?.contains(it) } == true
        if (page == null || !nodeFound) return@route noPage
        StandInServer.json(200, JsonObject().apply { addProperty("page_moduleitem_id", page.id); addProperty("content_id", anchor) }.toString())
    }

    fun userOf(call: StandInServer.Call) = call.header("Authorization")?.removePrefix("Bearer ")?.let { sessions.accessTokens[it] }

    // the tutor's page about a page: a question box whose script asks the route below and shows its answer
    route("GET", "/webviews/([^/]+)/private-ai-tutor/?") { call ->
        userOf(call) ?: return@route StandInServer.json(401, """{"error":"not logged in"}""")
        val contentId = call.query("content_id").orEmpty()
        pageText(call.groups[0], contentId) ?: return@route StandInServer.json(404, """{"error":"no such page"}""")
        okhttp3.mockwebserver.MockResponse().setHeader("Content-Type", "text/html").setBody(
            "<html><body><h1>Ask about this page</h1><input id=\"q\"><button onclick=\"ask()\">Ask</button><p id=\"a\"></p>" +
                "<script>function ask(){fetch('private-ai-tutor/ask?content_id=$contentId',{method:'POST',headers:{'Content-Type':'application/json'}," +
                "body:JSON.stringify({question:document.getElementById('q').value})}).then(r=>r.json()).then(j=>document.getElementById('a').textContent=j.answer)}</script>" +
                "</body></html>"
        )
    }

    // the class threads' page about a page (its content id) or one of its blocks ("<page>::<n>", under the page's content id
    // as parent_content_id), opened at a thread when the path names one: it names what the threads are about
    route("GET", "/webviews/([^/]+)/class-threads/?([^/]*)/?") { call ->
        userOf(call) ?: return@route StandInServer.json(401, """{"error":"not logged in"}""")
        val contentId = call.query("content_id").orEmpty()
        val pageContentId = call.query("parent_content_id") ?: contentId
        pageText(call.groups[0], pageContentId) ?: return@route StandInServer.json(404, """{"error":"no such page"}""")
        val course = lobby.courses.values.first { it.joinCode == call.groups[0] }
        val page = reading.pages.first { it.courseId == course.id && it.id == practice.contentIds[course.id]?.mappings?.get(pageContentId) }
        val about = if (contentId == pageContentId) page.title
            else page.paragraphs.getOrNull(contentId.substringAfter("::").toIntOrNull() ?: -1)?.replace(Regex("<[^>]*>"), "")
                ?: return@route StandInServer.json(404, """{"error":"no such block"}""")
        okhttp3.mockwebserver.MockResponse().setHeader("Content-Type", "text/html").setBody(
            "<html><body><h1>Class threads</h1><p>$about</p>${call.groups[1].takeIf { it.isNotEmpty() }?.let { "<h2>Thread $it</h2>" }.orEmpty()}</body></html>"
        )
    }

    // a question about the page: answered with the page's sentences that share the most words with it
    route("POST", "/webviews/([^/]+)/private-ai-tutor/ask/?") { call ->
        val user = userOf(call) ?: return@route StandInServer.json(401, """{"error":"not logged in"}""")
        val contentId = call.query("content_id").orEmpty()
        val text = pageText(call.groups[0], contentId) ?: return@route StandInServer.json(404, """{"error":"no such page"}""")
        val question = runCatching { JsonParser.parseString(call.body).asJsonObject.get("question").asString }.getOrNull()
        if (question.isNullOrBlank()) return@route StandInServer.json(400, """{"error":"question is required"}""")
        fun words(s: String) = Regex("[a-z0-9]{4,}").findAll(s.lowercase()).map { it.value.trimEnd('s') }.toSet()
        val asked = words(question)
        val ranked = text.split(Regex("(?<=[.!?])\\s+")).map { it to (words(it) intersect asked).size }.filter { it.second > 0 }
        val best = ranked.maxOfOrNull { it.second }
        val answer = if (best == null) "This page says nothing about that." else ranked.filter { it.second == best }.joinToString(" ") { it.first }
        data.questions += PageToolsData.Question(user, contentId, question, answer)
        StandInServer.json(200, JsonObject().apply { addProperty("question", question); addProperty("answer", answer) }.toString())
    }
}
