/*
 * Stand-in server routes of the classroom part (live presentation, slides, assigned work):
 * in-memory state with the rules worked out from the app's own calls. Tests and the start command
 * fill the state through `server.classroom`.
 */
package standin.server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.util.WeakHashMap

/** The classroom part's state on one server. */
class ClassroomData {
    /** One slide of a presentation; a slide that shows a module item may carry its animation frames. */
    class Slide(val moduleItemId: String? = null, val animationUrls: List<String> = emptyList())

    class Presentation(val id: String, val courseId: String, val slides: List<Slide>)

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

    // a presentation's slides with the animation frames of the items on them; only for the
    // course the presentation belongs to (course-id header)
    route("GET", "/api/v3/presentation_slides/([^/]+)/") { call ->
        val presentation = data.presentations[call.groups[0]]
        if (presentation == null || presentation.courseId != call.header("course-id")) {
            return@route StandInServer.json(404, """{"error":"presentation not found"}""")
        }
        val objects = JsonArray()
        for (slide in presentation.slides) {
            objects.add(JsonObject().apply {
                slide.moduleItemId?.let { addProperty("module_item_id", it) }
                if (slide.animationUrls.isNotEmpty()) {
                    add("animation_urls", JsonArray().apply { slide.animationUrls.forEach { add(it) } })
                }
            })
        }
        StandInServer.json(200, JsonObject().apply { add("objects", objects) }.toString())
    }
}
