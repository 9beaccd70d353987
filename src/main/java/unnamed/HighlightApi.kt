/*
 * Declares Retrofit endpoints for page highlights that return RxJava types: create and list emit
 * one response each, and delete only signals completion or an error.
 */
package unnamed

import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface HighlightApi {
    /**
     * The caller supplies the Not-Add-Slash header value on create and delete, while the list call
     * sends no such header.
     */
    @POST("api/page/highlight")
    fun createHighlight(
        @Body highlightRequest: HighlightRequest,
        @Header("Not-Add-Slash") notAddSlash: String
    ): Single<HighlightsResponse.HighlightResponse>

    @GET("api/page/highlights")
    fun getHighlights(
        @Query("content_id") contentId: String,
        @Query("module_item_id") moduleItemId: String?
    ): Single<HighlightsResponse>

    @DELETE("api/page/highlight/{highlightId}")
    fun deleteHighlight(
        @Path("highlightId") highlightId: String,
        @Header("Not-Add-Slash") notAddSlash: String
    ): Completable
}
