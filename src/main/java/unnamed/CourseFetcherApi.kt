/*
 * Declares the Retrofit course calls behind CourseFetcher; the suspending calls return their
 * result or throw, and the Observable ones send their request when subscribed.
 */
package unnamed

import com.belrelor.android.app.courses.models.Course
import io.reactivex.Observable
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/** The server's course calls behind CourseFetcher (Retrofit). */
interface CourseFetcherApi {
    /**
     * Same path as findCourses; only the query parameter differs.
     */
    @GET("api/v2/courses/")
    suspend fun getCourses(@Query("enrolled_or_owned") enrolledOrOwned: Boolean): ReportProvider

    @GET("api/v2/courses/")
    fun findCourses(@Query("course_code") courseCode: String): Observable<ReportProvider>

    @GET("api/v2/course_search/")
    fun search(@Query("q") query: String): Observable<CourseHolder>

    @GET("api/v2/courses/{course_id}/")
    suspend fun getCourse(@Path("course_id") courseId: String): Course

    /**
     * CourseFetcher passes the course's base-details id here.
     */
    @DELETE("api/v2/course_membership/{course_id}/")
    suspend fun unenroll(@Path("course_id") courseId: String)
}
