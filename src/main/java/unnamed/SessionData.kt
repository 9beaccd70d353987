package unnamed

import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The link lookups of a page, on the course's server: where a link by anchor, content (lineage) id
 * or module id leads, in a course by id and key, on a server environment (none of them always
 * known). The answer is read by InterPageLinkInfoDeserializer.
 */
interface SessionData {
    @GET("api/v3/page_link")
    fun fetchProfile(@Query("lineage_id") contentId: String?, @Query("course_id") courseId: String?, @Query("course_key") courseKey: String?, @Query("server_environment") serverEnvironment: String?): Single<ProfileResponse>

    @GET("api/v3/page_link")
    fun updateProfile(@Query("anchor") anchor: String?, @Query("course_id") courseId: String?, @Query("course_key") courseKey: String?, @Query("server_environment") serverEnvironment: String?): Single<ProfileResponse>

    @GET("api/v3/page_link")
    fun deleteProfile(@Query("identifier") moduleId: String?, @Query("course_id") courseId: String?, @Query("course_key") courseKey: String?, @Query("server_environment") serverEnvironment: String?): Single<ProfileResponse>
}

/** Where a page link leads: the target's id and the part of its content to jump to. */
data class ProfileResponse(val targetId: String?, val subContentId: String?)
