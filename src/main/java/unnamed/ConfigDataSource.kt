package unnamed

import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * The server's live-data config of a course: the Firebase project that serves the course's item
 * statuses and a custom token that signs the student in to it ({"token": ..., "config": {...}},
 * read by FirebaseConfigAndTokenDeserializer).
 */
interface ConfigDataSource {
    @GET("api/v2/courses/{course_id}/firebase_config/")
    fun getConfig(@Path("course_id") courseId: String): Single<CourseConfig>
}
