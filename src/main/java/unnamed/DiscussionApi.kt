package unnamed

import com.belrelor.android.app.api.model.json.body.CreateDiscussionCommentPayload
import com.belrelor.android.app.api.model.json.body.CreateDiscussionResponsePayload
import com.belrelor.android.app.api.model.json.body.SubmitVoteBody
import com.belrelor.android.app.discussions.models.Discussion
import com.belrelor.android.app.discussions_v2.models.DiscussionExtrasV2
import com.belrelor.android.app.discussions_v2.models.DiscussionResponseV2
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The discussion endpoints DiscussionRepositoryImpl calls: a discussion (the v1 resource its
 * responses name), the user's extras on it (the responses they voted for or flagged), its
 * responses a page at a time, one response, and a response's comments (DiscussionCommentsRepositoryImpl).
 */
interface DiscussionApi {
    @GET("api/v1/discussion/{id}/")
    fun getDiscussion(@Path("id") discussionId: String): Single<Discussion>

    @GET("api/v1/discussion/{id}/extras/")
    fun getExtras(@Path("id") discussionId: String): Single<DiscussionExtrasV2>

    /** Adds the body's responses to the ones the user voted for. */
    @POST("api/v1/discussion/{id}/extras/")
    fun voteForResponse(@Path("id") discussionId: String, @Body body: SubmitVoteBody): Completable

    @GET("api/v3/response/item/{id}/")
    fun getResponses(@Path("id") discussionId: String, @Query("limit") limit: Int, @Query("offset") offset: Int): Single<ResponsePage>

    @GET("api/question/response/responses/{id}/")
    fun getResponse(@Path("id") responseId: String): Single<DiscussionResponseV2>

    /** The body names its discussion. */
    @POST("api/v1/discussion_response/")
    fun createResponse(@Body body: CreateDiscussionResponsePayload): Single<DiscussionResponseV2>

    @GET("api/question/response/responses/{id}/comments/")
    fun getComments(@Path("id") responseId: String, @Query("limit") limit: Int, @Query("offset") offset: Int): Single<DiscussionCommentsPage>

    @POST("api/question/response/responses/{id}/comments/")
    fun createComment(@Path("id") responseId: String, @Body body: CreateDiscussionCommentPayload): Completable

    @DELETE("api/question/response/responses/{id}/")
    fun deleteResponse(@Path("id") responseId: String): Completable
}
