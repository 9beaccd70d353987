package unnamed

import com.belrelor.android.app.api.model.json.body.DiscussionResponsePayload
import com.belrelor.android.app.discussions.models.Discussion
import com.belrelor.android.app.discussions_v2.models.DiscussionResponseV2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull

/**
 * One discussion at a time (set by [setDiscussionId]): the discussion, its responses, the user's
 * votes and the state of each request. DiscussionManager implements it; the view models call it
 * by the names below the line as well.
 */
interface DiscussionRepository {
    val discussionLoadState: StateFlow<DiscussionState>
    val responsesLoadState: StateFlow<DiscussionState>
    val submitLoadState: StateFlow<DiscussionState>
    val deleteLoadState: StateFlow<DiscussionState>
    val addLoadState: StateFlow<DiscussionState>

    /** The id of the last response deleted (live), or null. */
    val responseIdState: StateFlow<String?>

    fun setDiscussionId(discussionId: String)

    /** The discussion, fetched once (then cached). */
    fun fetchDiscussionState(): StateFlow<Discussion?>

    suspend fun fetchDiscussionData()

    /** The responses loaded so far; the first page is requested while there are none. */
    fun getResponsesState(): StateFlow<List<DiscussionResponseV2>>

    suspend fun loadMoreResponses()

    suspend fun submitResponse(responseDiscussionId: String, payload: DiscussionResponsePayload)

    /** The ids of the responses the user voted for. */
    fun getVotesState(): StateFlow<List<String>>

    suspend fun fetchVotes()

    suspend fun addVote(responseId: String)

    suspend fun deleteResponse(responseId: String)

    /** Fetches one response again and puts it in place of the loaded one. */
    suspend fun fetchResponseById(responseId: String)

    fun unregisterListeners()

    // ----- the same, under the names the view models call ------------------------------------ //
    fun discussionFlow(): Flow<Discussion?> = fetchDiscussionState()
    fun responsesFlow(): Flow<List<DiscussionResponseV2>> = getResponsesState()
    fun responseIdsFlow(): Flow<List<String>> = getVotesState()
    fun imageStateFlow(): Flow<DiscussionState> = discussionLoadState
    fun submitStateFlow(): Flow<DiscussionState> = submitLoadState
    fun deleteStateFlow(): Flow<DiscussionState> = deleteLoadState
    suspend fun saveDraft() = loadMoreResponses()
    suspend fun saveResponse(discussionId: String, payload: DiscussionResponsePayload) =
        submitResponse(discussionId, payload)
    suspend fun fetchDiscussion() = fetchDiscussionData()
    suspend fun fetchResponses() = fetchVotes()
    suspend fun fetchResponse(responseId: String) = fetchResponseById(responseId)

    fun responseIds(): Flow<List<String>> = getVotesState()
    fun responses(): Flow<List<DiscussionResponseV2>> = getResponsesState()
    /** The deleted response's id: a comments screen of that response closes on it. */
    fun responseTitle(): Flow<String> = responseIdState.filterNotNull()
    fun repliesState(): Flow<DiscussionState> = addLoadState
    fun responseState(): Flow<DiscussionState> = deleteLoadState
    suspend fun likeResponse(responseId: String) = addVote(responseId)
}
