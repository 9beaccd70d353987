package unnamed

import androidx.lifecycle.LiveData as p

import com.belrelor.android.app.api.model.json.body.CreateDiscussionResponsePayload
import com.belrelor.android.app.discussions.models.Discussion
import com.belrelor.android.app.discussions_v2.models.DiscussionExtrasV2
import com.belrelor.android.app.discussions_v2.models.DiscussionResponseV2

/**
 * Mutating calls return nothing, so their outcome is visible only through the state and error
 * properties.
 */
interface DiscussionDataSource {
    val errorMessage: p<String?>

    val deleteState: p<DiscussionState>

    val submitState: p<DiscussionState>

    val extras: p<DiscussionExtrasV2>

    val discussionsState: p<DiscussionState>

    val postState: p<DiscussionState>

    val responsesState: p<DiscussionState>

    val discussion: p<Discussion>

    val responses: p<List<DiscussionResponseV2>>

    fun stop()

    fun load()

    fun refresh()

    fun createResponse(discussionId: String, body: CreateDiscussionResponsePayload)

    /**
     * Returns a non-null Discussion, so implementations must produce one or throw.
     */
    fun getDiscussionById(discussionId: String): Discussion

    fun likeResponse(responseId: String)

    fun clearDiscussions()

    fun deleteDiscussion(discussionId: String)

    fun deleteResponse(responseId: String)
}
