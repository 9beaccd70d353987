package unnamed

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.io.IOException
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/** Sends a secure test's exam events (entered, exited) to the app's server. */
class EventSession(private val api: Api) {

    interface Api {
        @POST("api/v3/test/events/")
        fun sendEvents(@Body events: JsonArray): Call<Void>
    }

    /** True once the server has taken the events; false when it could not be reached or refused them. */
    fun send(events: List<ExamEvent>): Boolean {
        val body = JsonArray()
        events.forEach { event ->
            body.add(JsonObject().apply {
                addProperty("session_id", event.sessionId)
                addProperty("subject_id", event.subjectId)
                addProperty("format", event.format)
                addProperty("name", event.name)
                addProperty("timestamp", event.timestamp.toEpochMilli())
            })
        }
        return try {
            api.sendEvents(body).execute().isSuccessful
        } catch (e: IOException) {
            false
        }
    }
}
