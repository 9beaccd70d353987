package unnamed

import com.belrelor.android.app.questions.models.Question
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

/** The content service's pages: one page's content tree; and a course download's content calls. */
interface ContentService {
    @GET("api/v3/course/{course_id}/pages/{page_id}/content/")
    fun getPageContent(@Path("course_id") courseId: String, @Path("page_id") pageId: String): Single<ContentResponse>

    /**
     * One question from the question service, in the question server's format, with the answer's Date
     * header (the server's clock at the fetch). Retrofit takes no wildcard, hence Nothing (Void) as the
     * question's type arguments; the question deserializer reads any question type.
     */
    @GET("api/v1/question/{question_id}/")
    fun getQuestion(@Path("question_id") questionId: String): Single<Response<Question<Nothing, Nothing, Nothing, Nothing>>>

    /** One content node (a file or presentation, with its name and url) by its content id. */
    @GET("api/v3/course/{course_id}/content/{content_id}/")
    suspend fun fetchContent(@Path("course_id") courseId: String, @Path("content_id") contentId: String): ContentResponse

    /*
     * A course download's calls, in the form DownloadFeature makes them (OfflineContentService keeps
     * what they give for offline use): the tree's sets and maps, read from the synced Firebase tree,
     * and each page's content ([content] is every page of the download).
     */
    suspend fun fetchSets(courseId: String, sets: Set<RelationalItem>): Set<RelationalItem>

    suspend fun fetchMaps(courseId: String, maps: Map<String, RelationalItem>): Map<String, RelationalItem>

    suspend fun fetchPage(courseId: String, item: RelationalItem, content: List<RelationalItem>): ContentResponse
}
