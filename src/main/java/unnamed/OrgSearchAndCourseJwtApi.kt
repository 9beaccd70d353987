package unnamed

import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The organisation search of the server: a page of the schools whose name matches the query, or
 * the school of the given subdomain.
 */
interface OrgSearchAndCourseJwtApi {
    @GET("api/v1/organization/search/")
    fun searchOrganizations(
        @Query("subdomain") subdomain: String?,
        @Query("q") query: String,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
    ): Single<ApiResponse>

    /** The access token of one course for the logged-in student (the course's join code). */
    @POST("api/v2/jwt/course")
    fun refreshCourseJwt(@Body request: CourseAuthRequest): Single<AuthRequest>
}

