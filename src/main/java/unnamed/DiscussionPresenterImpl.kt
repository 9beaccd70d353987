package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.belrelor.android.app.discussions_v2.models.DiscussionExtrasV2

/**
 * The comments screen of one response ([responseId] of [discussionId]): its comments, the vote and
 * delete of the response, and posting a comment.
 */
class DiscussionPresenterImpl(
    private val discussionId: String,
    private val responseId: String,
    private val responseRepository: ResponseRepository,
    private val commentsRepository: CommentsRepository,
) : ViewModel() {

    init {
        commentsRepository.setResponse(discussionId, responseId)
    }

    val comments: LiveData<List<DiscussionResponseComment>> get() = commentsRepository.comments

    fun voteState(): LiveData<DiscussionState> = responseRepository.voteState

    /** The deletion of a response (the data source hands it out as its responses state). */
    fun deleteState(): LiveData<DiscussionState> = responseRepository.getResponsesState()

    fun commentState(): LiveData<DiscussionState> = commentsRepository.commentState

    fun deletedResponseId(): LiveData<String?> = responseRepository.deletedResponseId

    fun discussionExtras(): LiveData<DiscussionExtrasV2?> = responseRepository.getExtras()

    /** Asks for the next page once the last comment is in view, unless a page is loading. */
    fun onCommentsScrolled(firstItem: Int, totalItems: Int, visibleItems: Int) {
        if (commentsRepository.loadState.value is DiscussionState.Loading) return
        if (firstItem + visibleItems >= totalItems) commentsRepository.loadMore()
    }

    /** Empty text is not sent. */
    fun submitComment(comment: String) {
        if (comment.isEmpty()) return
        commentsRepository.submitComment(comment)
    }

    fun voteResponse(responseId: String) = responseRepository.likeResponse(responseId)

    fun deleteResponse(responseId: String) = responseRepository.deleteResponse(responseId)
}
