/*
 * Defines a discussion data source. Its state, the current discussion, its responses, extras and
 * error text are exposed as LiveData, and commands load, refresh, stop, create, like and delete.
 * Commands return nothing, so callers observe the getters to see their outcomes. Only
 * getDiscussionById answers synchronously.
 */
package unnamed

import androidx.lifecycle.LiveData

import com.belrelor.android.app.api.model.json.body.CreateDiscussionResponsePayload
import com.belrelor.android.app.discussions.models.Discussion
import com.belrelor.android.app.discussions_v2.models.DiscussionExtrasV2
import com.belrelor.android.app.discussions_v2.models.DiscussionResponseV2

interface DiscussionDataSource {
    fun getErrorMessage(): LiveData<String?>

    fun getDeleteState(): LiveData<DiscussionState>

    fun getSubmitState(): LiveData<DiscussionState>

    fun getExtras(): LiveData<DiscussionExtrasV2?>

    fun getDiscussionsState(): LiveData<DiscussionState>

    fun getPostState(): LiveData<DiscussionState>

    fun getResponsesState(): LiveData<DiscussionState>

    fun getDiscussion(): LiveData<Discussion?>

    /**
     * The element type is non-null, so an absent result is an empty list rather than null.
     */
    fun getResponses(): LiveData<List<DiscussionResponseV2>>

    fun stop()

    fun load()

    fun refresh()

    fun createResponse(discussionId: String, body: CreateDiscussionResponsePayload)

    /** The discussion of that id if it was loaded, else null. */
    fun getDiscussionById(discussionId: String): Discussion?

    fun likeResponse(responseId: String)

    fun clearDiscussions()

    fun deleteDiscussion(discussionId: String)

    fun deleteResponse(responseId: String)
}
