package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map

/**
 * The comments of one response (set by [setDiscussion]), paged, and the posting of a comment.
 * DiscussionCommentsController implements it; DiscussionResponseViewModel calls it by the names
 * below the line as well.
 */
interface CommentRepository {
    val comments: StateFlow<List<DiscussionResponseComment>?>

    /** Where the loading of a page of comments stands. */
    val loadingStateFlow: StateFlow<LoadState>

    /** Where the posting of a comment stands. */
    val refreshStateFlow: StateFlow<LoadState>

    suspend fun loadMore()

    fun setDiscussion(discussionID: String, responseId: String)

    suspend fun createComment(comment: String)

    // ----- the same, under the names the view model calls ------------------------------------ //
    fun initialize(discussionId: String, responseId: String) = setDiscussion(discussionId, responseId)
    fun comments(): Flow<List<DiscussionResponseComment>> = comments.map { it.orEmpty() }
    fun commentsState(): Flow<DiscussionState> = loadingStateFlow.map { it.asDiscussionState() }
    fun commentPostState(): Flow<DiscussionState> = refreshStateFlow.map { it.asDiscussionState() }
    suspend fun loadNextPage() = loadMore()
    suspend fun postComment(comment: String) = createComment(comment)
}
