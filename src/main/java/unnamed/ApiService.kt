package unnamed

import com.belrelor.android.app.api.model.json.body.CourseResourceUriBody
import com.belrelor.android.app.api.model.json.course.CourseMembershipResult
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The app's main server API (Retrofit): the calls its screens make.
 */
interface ApiService {
    /** Enrols the student in the course the body names; 409 when already enrolled, 402 when the course must be bought. */
    @POST("api/v2/course_membership/")
    fun enrollCourse(@Body body: CourseResourceUriBody): Observable<CourseMembershipResult>
}
