/*
 * Declares Retrofit suspend calls for listing, creating, voting on, commenting on and deleting
 * discussion responses. Discussion ids drive listing, creating and reading votes, while response
 * ids drive comments, adding votes and deletion. The two paged reads send limit and offset as
 * query parameters.
 */
package unnamed

import com.belrelor.android.app.api.model.json.body.CreateDiscussionCommentPayloadV2
import com.belrelor.android.app.api.model.json.body.DiscussionResponsePayload
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Suspend endpoints for discussion responses. Path placeholders are filled from the matching
 * Path arguments.
 */
interface DiscussionResponseApi {
    /**
     * Unlike the other calls here, this one uses the v3 path; the id filled into the path is the
     * discussion id, not a response id.
     */
    @GET("api/v3/response/item/{id}/")
    suspend fun getResponses(
        @Path("id") discussionId: String,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int
    ): ResponsePage

    @POST("api/question/response/item/{discussionId}/responses/")
    suspend fun createResponse(
        @Path("discussionId") discussionId: String,
        @Body body: DiscussionResponsePayload
    ): SubmitResult

    @GET("api/question/response/item/{id}/votes/")
    suspend fun getResponseVotes(
        @Path("id") discussionId: String
    ): List<String>

    @GET("api/question/response/responses/{id}/comments/")
    suspend fun getResponseComments(
        @Path("id") responseId: String,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int
    ): DiscussionCommentsApiModel

    /**
     * No return type is declared, so no response body is mapped; an HTTP error still surfaces as
     * an exception from the suspend call.
     */
    @POST("api/question/response/responses/{id}/votes/")
    suspend fun addResponseVote(
        @Path("id") responseId: String
    )

    /**
     * Returns Any, so callers get whatever the converter builds rather than a typed model.
     */
    @POST("api/question/response/responses/{id}/comments/")
    suspend fun createResponseComment(
        @Path("id") responseId: String,
        @Body body: CreateDiscussionCommentPayloadV2
    ): Any

    @DELETE("api/question/response/responses/{id}/")
    suspend fun deleteResponse(
        @Path("id") responseId: String
    )
}
