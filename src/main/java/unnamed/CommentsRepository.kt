package unnamed

import androidx.lifecycle.LiveData

/** The comments of one response (set by [setResponse]), loaded a page at a time, and posting one. */
interface CommentsRepository {
    val comments: LiveData<List<DiscussionResponseComment>>

    /** Where the loading of a page of comments stands. */
    val loadState: LiveData<DiscussionState>

    /** Where the posting of a comment stands. */
    val commentState: LiveData<DiscussionState>

    fun setResponse(discussionId: String, responseId: String)

    fun loadMore()

    fun submitComment(comment: String)
}
