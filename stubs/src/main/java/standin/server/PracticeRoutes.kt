/*
 * Stand-in server routes of the practice part (the course's practice tab): each course's content-id
 * map (which tree item holds each content id) and the practice recommendations of a course, kept in
 * memory. Tests fill them through `server.practice`.
 */
package standin.server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap

/** The practice part's state on one server. */
class PracticeData {
    /** The content-id map of a course's tree version [rootHash]: content id -> tree item id. */
    class ContentIdMap(val rootHash: String = "", val mappings: MutableMap<String, String> = ConcurrentHashMap())

    /** A recommendation of concepts to review, made at [createdAt] (ISO), from pages of [lineageIds]. */
    class Recommendation(val createdAt: String, val topics: List<String>, val lineageIds: List<String>)

    /** course id -> its tree's content-id map */
    val contentIds: MutableMap<String, ContentIdMap> = ConcurrentHashMap()

    /** course id -> its recommendations, newest first */
    val recommendations: MutableMap<String, List<Recommendation>> = ConcurrentHashMap()
}

private val practiceData = WeakHashMap<StandInServer, PracticeData>()

val StandInServer.practice: PracticeData
    get() = synchronized(practiceData) { practiceData.getOrPut(this) { PracticeData() } }

fun StandInServer.installPracticeRoutes() {
    val data = practice

    // a course without a map yet has an empty one
    route("GET", "/api/v3/course/([^/]+)/content_id_map/?") { call ->
        val map = data.contentIds[call.groups[0]] ?: PracticeData.ContentIdMap()
        StandInServer.json(200, JsonObject().apply {
            add("mappings", JsonObject().apply { map.mappings.forEach { (content, item) -> addProperty(content, item) } })
            addProperty("root_hash", map.rootHash)
        }.toString())
    }

    route("GET", "/api/v3/course/([^/]+)/practice/recommendations/?") { call ->
        val course = call.groups[0]
        StandInServer.json(200, JsonArray().apply {
            data.recommendations[course].orEmpty().forEach { recommendation ->
                add(JsonObject().apply {
                    addProperty("course_id", course)
                    addProperty("data_namespace", "practice")
                    addProperty("created_at_tz", recommendation.createdAt)
                    add("parsed_payload", JsonObject().apply {
                        add("topic_id", JsonArray().apply { recommendation.topics.indices.forEach { add(it + 1) } })
                        add("topic_text", JsonArray().apply { recommendation.topics.forEach { add(it) } })
                        add("topic_score", JsonArray().apply { recommendation.topics.forEach { _ -> add(1.0) } })
                        add("lineage_id", JsonArray().apply { recommendation.lineageIds.forEach { add(it) } })
                        add("content_score", JsonArray().apply { recommendation.lineageIds.forEach { _ -> add(1.0) } })
                    })
                })
            }
        }.toString())
    }
}
