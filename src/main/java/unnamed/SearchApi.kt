package unnamed

import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path

/** A presentation's key slides, in the "objects" of its slides (read by [SearchResult.ListDeserializer]). */
interface SearchApi {
    @GET("api/v3/presentation_slides/{presentation_id}/")
    fun search(
        @Header("course-id") courseId: String,
        @Path("presentation_id") presentationId: String,
    ): Observable<@JvmSuppressWildcards List<SearchResult>>
}
