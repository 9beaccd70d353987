package unnamed

import com.belrelor.android.app.network.ServerAddress
import io.reactivex.Single
import kotlinx.coroutines.rx2.await
import okhttp3.OkHttpClient
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The course's properties (who may open its modules, its settings, whether its gradebook shows
 * open grades) from the app's server. The code names no endpoint for them; this one sits beside the
 * course's own (`api/v2/courses/{id}/`).
 */
interface CoursePropertiesService {
    @GET("api/v2/courses/{course_id}/properties/")
    fun getCourseProperties(@Path("course_id") courseId: String, @Query("session_key") sessionKey: String?): Single<CourseProperties>
}

/** CoursePropertiesApi over the server's course properties. */
class CoursePropertiesRemote(private val service: CoursePropertiesService) : CoursePropertiesApi {
    constructor(address: ServerAddress, client: OkHttpClient) : this(CourseFetcher.createRetrofit(address, client).create(CoursePropertiesService::class.java))

    override suspend fun fetch(courseId: String): CourseProperties = getCourseProperties(courseId, null).await()

    override fun getCourseProperties(courseId: String, sessionKey: String?): Single<CourseProperties> =
        service.getCourseProperties(courseId, sessionKey)
}
