package unnamed

import com.belrelor.android.app.api.model.json.body.CreateDiscussionCommentPayloadV2
import com.belrelor.android.app.api.model.json.body.DiscussionResponsePayload

/**
 * Suspend endpoints for discussion responses. Path placeholders are filled from the matching
 * PathParam arguments.
 */
interface DiscussionResponseApi {
    /**
     * limit and offset are sent in the query string for paging.
     */
    @HttpGet("api/v3/response/item/{id}/")
    suspend fun getResponses(
        @PathParam("id") discussionId: String,
        @QueryParam("limit") limit: Int,
        @QueryParam("offset") offset: Int
    ): ResponsePage

    @HttpPost("api/question/response/item/{discussionId}/responses/")
    suspend fun createResponse(
        @PathParam("discussionId") discussionId: String,
        @RequestBody2 body: DiscussionResponsePayload
    ): SubmitResult

    /**
     * Keyed by discussion id, while addResponseVote posts to a single response id.
     */
    @HttpGet("api/question/response/item/{id}/votes/")
    suspend fun getResponseVotes(
        @PathParam("id") discussionId: String
    ): List<String>

    @HttpGet("api/question/response/responses/{id}/comments/")
    suspend fun getResponseComments(
        @PathParam("id") responseId: String,
        @QueryParam("limit") limit: Int,
        @QueryParam("offset") offset: Int
    ): DiscussionCommentsApiModel

    @HttpPost("api/question/response/responses/{id}/votes/")
    suspend fun addResponseVote(
        @PathParam("id") responseId: String
    )

    @HttpPost("api/question/response/responses/{id}/comments/")
    suspend fun createResponseComment(
        @PathParam("id") responseId: String,
        @RequestBody2 body: CreateDiscussionCommentPayloadV2
    ): Any

    /**
     * No body is returned. Completion without an exception is the only result.
     */
    @HttpDelete("api/question/response/responses/{id}/")
    suspend fun deleteResponse(
        @PathParam("id") responseId: String
    )
}
