/*
 * Exposes one discussion response and its comment thread to the UI by turning the streams of a
 * DiscussionRepository and a CommentRepository into LiveData collected on ioDispatcher. The
 * comment repository is initialized with both ids before any of its streams are requested. Liking,
 * deleting, posting and paging are each launched as a coroutine on ioDispatcher that calls the
 * matching repository method. commentsState is observed from creation until onCleared, so
 * onListScrolled can read its current value and skip paging while a load is running.
 */
package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.belrelor.android.app.discussions_v2.models.DiscussionResponseV2
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class DiscussionResponseViewModel(
    discussionId: String,
    responseId: String,
    private val responseRepository: DiscussionRepository,
    private val commentRepository: CommentRepository,
    private val ioDispatcher: IoDispatcher = AppDispatchers.io(),
) : ViewModel() {

    /**
     * The JvmName renames keep these property getters from clashing on the JVM with the explicit
     * getX() functions declared below.
     */
    @get:JvmName("responseIdsData") val responseIds: LiveData<List<String>>
    @get:JvmName("commentsData") val comments: LiveData<List<DiscussionResponseComment>>
    private val responses: LiveData<List<DiscussionResponseV2>>
    @get:JvmName("responseTitleData") val responseTitle: LiveData<String>
    private val commentsState: LiveData<DiscussionState>
    @get:JvmName("repliesStateData") val repliesState: LiveData<DiscussionState>
    @get:JvmName("responseStateData") val responseState: LiveData<DiscussionState>
    @get:JvmName("commentPostStateData") val commentPostState: LiveData<DiscussionState>

    private val viewModelContext: CoroutineContext

    // Keeps commentsState active so its value can be read in onListScrolled.
    private val commentsStateObserver = Observer<DiscussionState> { }

    init {
        commentRepository.initialize(discussionId, responseId)

        // Adds ioDispatcher to the scope's context, so each asLiveData below collects its flow on
        // ioDispatcher.
        this.viewModelContext = viewModelScope.coroutineContext.plus(ioDispatcher)

        responseIds = responseRepository.responseIds()
            .asLiveData(viewModelContext)

        comments = commentRepository.comments()
            .asLiveData(viewModelContext)

        responses = responseRepository.responses()
            .asLiveData(viewModelContext)

        responseTitle = responseRepository.responseTitle()
            .asLiveData(viewModelContext)

        commentsState = commentRepository.commentsState()
            .asLiveData(viewModelContext)
        commentsState.observeForever(commentsStateObserver)

        repliesState = responseRepository.repliesState()
            .asLiveData(viewModelContext)

        responseState = responseRepository.responseState()
            .asLiveData(viewModelContext)

        commentPostState = commentRepository.commentPostState()
            .asLiveData(viewModelContext)
    }

    fun getResponseIds() = responseIds

    fun getComments() = comments

    fun getResponseTitle() = responseTitle

    fun getResponseState() = responseState

    fun getRepliesState() = repliesState

    fun getCommentPostState() = commentPostState

    // Requests the next page of comments once the end of the list is reached, unless a load is running
    fun onListScrolled(
        visibleItemCount: Int,
        firstVisibleItemPosition: Int,
        totalItemCount: Int,
    ) {
        if (commentsState.value is DiscussionState.Loading) return

        // Example: 5 visible items starting at position 15 in a list of 20 gives 20 >= 20, so a
        // page is requested; starting at 14 gives 19 and nothing happens.
        if (visibleItemCount + firstVisibleItemPosition >= totalItemCount) loadNextPage()
    }

    private fun loadNextPage() {
        viewModelScope.launch(ioDispatcher) {
            commentRepository.loadNextPage()
        }
    }

    fun likeResponse(responseId: String) {
        viewModelScope.launch(ioDispatcher) {
            responseRepository.likeResponse(responseId)
        }
    }

    fun postComment(comment: String) {
        // Only the empty string is dropped; a comment made only of spaces is still posted.
        if (comment.isEmpty()) return

        viewModelScope.launch(ioDispatcher) {
            commentRepository.postComment(comment)
        }
    }

    fun deleteResponse(responseId: String) {
        viewModelScope.launch(ioDispatcher) {
            responseRepository.deleteResponse(responseId)
        }
    }

    override fun onCleared() {
        // observeForever is not tied to any lifecycle, so without this removal the observer would
        // stay registered after the ViewModel is gone.
        commentsState.removeObserver(commentsStateObserver)
        super.onCleared()
    }
}
