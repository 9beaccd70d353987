package unnamed

import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Path

/** The content service's pages: one page's content tree. */
interface ContentService {
    @GET("api/v3/course/{course_id}/pages/{page_id}/content/")
    fun getPageContent(@Path("course_id") courseId: String, @Path("page_id") pageId: String): Single<ContentResponse>

    /** One content node (a file or presentation, with its name and url) by its content id. */
    @GET("api/v3/course/{course_id}/content/{content_id}/")
    suspend fun fetchContent(@Path("course_id") courseId: String, @Path("content_id") contentId: String): ContentResponse
}
