package unnamed

import com.belrelor.android.app.api.model.json.body.CreateDiscussionCommentPayloadV2
import com.belrelor.android.app.houdini.model.json.HoudiniDiscussionCommentAdded
import com.belrelor.android.app.houdini.model.json.HoudiniEvent
import com.belrelor.android.app.houdini.model.json.HoudiniEventType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class DiscussionCommentsController(
    val apiService: DiscussionResponseApi,
    private val houdiniManager: HoudiniManager,
    val sessionManager: SessionManager,
    val metricManager: MetricManager,
    private val ioDispatcher: IoDispatcher = AppDispatchers.io()
) : CommentRepository {
    companion object

    /**
     * setDiscussion must run before createComment, or reading these lateinit values throws.
     */
    private lateinit var discussionId: String
    private lateinit var responseId: String
    private var allLoaded = false /* True if all the comments have been fetched */

    private val commentsState = MutableStateFlow<List<DiscussionResponseComment>>(emptyList())
    override val comments: StateFlow<List<DiscussionResponseComment>?> = commentsState
    private val loadingState = MutableStateFlow<TrackingState>(TrackingState.Idle())
    override val loadingStateFlow = loadingState
    private val refreshState = MutableStateFlow<TrackingState>(TrackingState.Idle())
    override val refreshStateFlow = refreshState

    private var currentResponseId: String? = null

    /* To perform quick retrieval of data, a local repository of comments is used */
    private val commentsByResponse = linkedMapOf<String, MutableList<DiscussionResponseComment>>()

    private var commentAddedListener: HoudiniEventListener<out HoudiniEvent> =
        HoudiniEventListener<HoudiniDiscussionCommentAdded> { event ->
            onCommentAdded(event)
        }

    init {
        // The cast is unchecked because addEventListener takes a listener of the base HoudiniEvent
        // type.
        @Suppress("UNCHECKED_CAST")
        houdiniManager.addListener(
            HoudiniEventType.DISCUSSION_COMMENT_ADDED,
            commentAddedListener as HoudiniEventListener<HoudiniEvent>
        )
    }

    /**
     * The offset is the number of comments already cached for the current response, so pages of 10
     * continue from there.
     */
    override suspend fun loadMore() {
        if (!allLoaded) {
            loadComments(
                limit = 10,
                offset = commentsByResponse[currentResponseId]?.size ?: 0
            )
        }
    }

    override fun setDiscussion(discussionID: String, responseId: String) {
        discussionId = discussionID
        this.responseId = responseId
        // The all-loaded flag survives only when the same response is selected again. Switching to
        // another response allows loading again.
        allLoaded = if (responseId == currentResponseId) allLoaded else false
        currentResponseId = responseId

        // Cached comments are shown at once, since lists stay in commentsByResponse across
        // response switches.
        commentsState.value = commentsByResponse[currentResponseId]?.toList() ?: listOf()
        loadingState.value = TrackingState.Idle()
        refreshState.value = TrackingState.Idle()
    }

    override suspend fun createComment(comment: String) {
        refreshState.trackOperation {
            // Without a current user id nothing is posted or reported.
            val userId = sessionManager.getCurrentUserId() ?: return@trackOperation
            val createDiscussionCommentPayload =
                CreateDiscussionCommentPayloadV2(comment, userId, responseId)

            apiService.createResponseComment(
                responseId = responseId, body = createDiscussionCommentPayload
            )
            /* Report answer event to metrics */
            metricManager.eventReporter.reportDiscussionAnswered(
                discussionId = discussionId, responseId = responseId
            )
        }
    }

    private suspend fun loadComments(
        limit: Int = 1, offset: Int = 0, prepend: Boolean = false
    ) = loadingState.trackOperation {
        val responseId = currentResponseId ?: return@trackOperation
        val comments =
            apiService.getResponseComments(responseId = responseId, limit = limit, offset = offset)

        val commentList = comments.comments.orEmpty() /* Get the list of comments */
        // The threshold is the requested page size.
        if (commentList.size < limit) allLoaded = true /* Loaded all comments */

        val savedComments = (commentsByResponse[responseId] ?: arrayListOf()).apply {
            /* Discard comments already in collection when loading */
            val lastSavedComment = lastOrNull()

            val commentListView = if (lastSavedComment != null) {

                // Fetched comments up to and including the last cached one are dropped, so
                // overlapping pages are not duplicated. This relies on DiscussionResponseComment
                // equality. If that comment is absent, the whole page is added.
                val indexOfLastSavedComment = commentList.indexOf(lastSavedComment)
                if (indexOfLastSavedComment >= 0) { /* Remove comments already found */
                    commentList.subList(indexOfLastSavedComment + 1, commentList.size)
                } else commentList
            } else commentList

            if (prepend) addAll(0, commentListView)
            else addAll(commentListView)
        }
        commentsByResponse[responseId] = savedComments

        updateComments(savedComments)
    }

    private fun updateComments(comments: List<DiscussionResponseComment>) {
        // A snapshot: the cached list is changed in place, and StateFlow skips an equal value.
        commentsState.value = comments.toList()
    }

    /**
     *  Updates the list of comments when a new comment is posted.
     */
    private fun onCommentAdded(action: HoudiniDiscussionCommentAdded?) {
        /* Make sure the action is valid */
        if (action == null || action.payload == null) return
        /* Get the target threadId */
        val responseId = action.payload!!.responseId.toString()
        // Events for responses other than the open one are ignored.
        if (currentResponseId != null && currentResponseId.toString() == responseId) {
            /* Get discussion comment from action type */
            val comment = action.payload!!.discussionComment
            if (comment != null) {
                val comment2 = action.payload!!.getDiscussionCommentV2()
                /* Append to thread list if it already exists */
                val list = commentsByResponse[responseId]?.apply {
                    // Adding only happens when a list is already cached, and contains() guards
                    // against duplicates.
                    if (comment2 != null && !contains(comment2)) add(comment2)
                }

                /* Send message with updated comments if the thread of the comment is open */
                if (currentResponseId == responseId && list != null) updateComments(list)
            } else {
                /* Load comment if it doesn't come as part of the payload */
                CoroutineScope(ioDispatcher).launch { loadComments(prepend = true) }
            }
        }
    }
}
