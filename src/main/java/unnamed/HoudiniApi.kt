package unnamed

import com.belrelor.android.app.api.model.json.HoudiniQueueInfo
import com.belrelor.android.app.api.model.json.HoudiniWebSocketUriInfo
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * The live-update service's REST side: where its web socket listens, and the queue the student's
 * socket registers for a course.
 */
interface HoudiniApi {
    @GET("api/v2/houdini/socket_uri")
    fun getWebSocketUriInfo(): Observable<HoudiniWebSocketUriInfo>

    @GET("api/v2/houdini/courses/{course_id}/queue")
    fun getQueueInfo(@Path("course_id") courseId: String): Observable<HoudiniQueueInfo>
}
