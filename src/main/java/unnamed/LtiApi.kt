package unnamed

import com.google.gson.JsonObject
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * The course's LMS (LTI) link as the server knows it: whether the student is known to the LMS
 * (the user endpoint answers 404 when not) and the course's LTI invite.
 */
class LtiApi(private val service: Service) {
    constructor(retrofit: Retrofit) : this(retrofit.create(Service::class.java))

    interface Service {
        @GET("api/v3/courses/{course_id}/lti/user/")
        suspend fun user(@Path("course_id") courseId: String): Response<JsonObject>

        @GET("api/v3/courses/{course_id}/lti_invite/")
        suspend fun invite(@Path("course_id") courseId: String): Response<LtiInvite>
    }

    /** The student's LMS user; a failed answer throws [HttpErrorException] with its status code. */
    suspend fun fetchUser(courseId: String): Any {
        val response = service.user(courseId)
        if (!response.isSuccessful) throw HttpErrorException(response)
        return response.body() ?: JsonObject()
    }

    /** The course's LTI invite, as the server answered. */
    suspend fun fetchInvite(courseId: String): Response<LtiInvite> = service.invite(courseId)
}
