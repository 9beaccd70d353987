package unnamed

import io.reactivex.Completable as vN
import io.reactivex.Single
import retrofit2.http.Body as Hx
import retrofit2.http.DELETE as od0
import retrofit2.http.GET as aN0
import retrofit2.http.Header as IS0
import retrofit2.http.POST as nX1
import retrofit2.http.Path as w12
import retrofit2.http.Query as Cg2

interface HighlightApi {
    @nX1("api/page/highlight")
    fun createHighlight(
        @Hx highlightRequest: HighlightRequest,
        @IS0("Not-Add-Slash") notAddSlash: String
    ): Single<HighlightsResponse.HighlightResponse>

    /**
     * moduleItemId is nullable while contentId is not, so highlights can be fetched by content
     * alone.
     */
    @aN0("api/page/highlights")
    fun getHighlights(
        @Cg2("content_id") contentId: String,
        @Cg2("module_item_id") moduleItemId: String?
    ): Single<HighlightsResponse>

    @od0("api/page/highlight/{highlightId}")
    fun deleteHighlight(
        @w12("highlightId") highlightId: String,
        @IS0("Not-Add-Slash") notAddSlash: String
    ): vN
}
