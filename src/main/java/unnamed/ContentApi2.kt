package unnamed

import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Path

/** The content-id map of a course's tree: which tree item holds each content id, for the tree's root hash. */
interface ContentApi2 {
    @GET("api/v3/course/{course_id}/content_id_map/")
    fun get(@Path("course_id") courseId: String): Single<ContentIdMapResponse>
}
