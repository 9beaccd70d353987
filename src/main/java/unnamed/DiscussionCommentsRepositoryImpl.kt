/*
 * Keeps the comments of one response, fetched in pages of ten from the discussion API on the io
 * scheduler and delivered on the ui scheduler into LiveData. setResponse picks the response and
 * calls reload, which cancels any page in flight, empties the list and asks for the first page.
 * loadMore then asks for each next page, using the count loaded so far as the offset, until a
 * short page marks the end. Posting a comment reports its own state and, on success, reloads from
 * the start.
 */
package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.belrelor.android.app.api.model.json.body.CreateDiscussionCommentPayload
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable

/**
 * The comments of one response at a time, from the discussion endpoints: pages of comments are
 * appended in order; a posted comment is sent, then the comments are loaded again from the start.
 */
class DiscussionCommentsRepositoryImpl(
    private val apiService: DiscussionApi,
    private val uiScheduler: Scheduler,
    private val ioScheduler: Scheduler,
) : CommentsRepository {

    /**
     * Every comment received so far, in page order; its size is the offset of the next request.
     */
    private val loaded = mutableListOf<DiscussionResponseComment>()
    private var responseId: String? = null
    private var endReached = false
    private var pageRequest: Disposable? = null

    private val commentsData = MutableLiveData<List<DiscussionResponseComment>>(emptyList())
    private val loadData = MutableLiveData<DiscussionState>(DiscussionState.Idle())
    private val commentData = MutableLiveData<DiscussionState>(DiscussionState.Idle())

    override val comments: LiveData<List<DiscussionResponseComment>> = commentsData
    override val loadState: LiveData<DiscussionState> = loadData
    override val commentState: LiveData<DiscussionState> = commentData

    override fun setResponse(discussionId: String, responseId: String) {
        this.responseId = responseId
        reload()
    }

    private fun reload() {
        // Disposing first keeps a page of the previous response, or of the previous load, from
        // being appended to the list just cleared.
        pageRequest?.dispose()
        loaded.clear()
        endReached = false
        commentsData.value = emptyList()
        loadMore()
    }

    override fun loadMore() {
        val id = responseId ?: return
        if (endReached) return
        loadData.value = DiscussionState.Loading()
        // The offset is loaded.size: after two full pages (20 comments) the third request asks for
        // 10 from offset 20. A page shorter than ten, say 7, ends paging; a total that is an exact
        // multiple of ten needs one more, empty, page to stop.
        pageRequest = apiService.getComments(id, PAGE_SIZE, loaded.size).subscribeOn(ioScheduler).observeOn(uiScheduler).subscribe({ page ->
            if (page.comments.size < PAGE_SIZE) endReached = true
            loaded += page.comments
            // A copy is posted, so observers never hold the list this class keeps appending to.
            commentsData.value = loaded.toList()
            loadData.value = DiscussionState.Success()
        }, { loadData.value = DiscussionState.Failure(it) })
    }

    override fun submitComment(comment: String) {
        val id = responseId ?: return
        commentData.value = DiscussionState.Loading()
        apiService.createComment(id, CreateDiscussionCommentPayload(comment, id)).subscribeOn(ioScheduler).observeOn(uiScheduler).subscribe({
            commentData.value = DiscussionState.Success()
            // On success the list is rebuilt from offset 0 so the new comment arrives from the
            // server, and paging starts over.
            reload()
        }, { commentData.value = DiscussionState.Failure(it) })
    }

    private companion object {
        const val PAGE_SIZE = 10
    }
}
