/*
 * Keeps one discussion's details, its paged list of responses and the user's vote ids in memory,
 * and exposes each through a StateFlow next to per-operation load-state flows. Callers pick the
 * discussion with setDiscussionId, which clears all state first. The get...State methods return
 * their flow at once and start a background load on the IO dispatcher only while their cache is
 * empty. Suspend methods run their network calls through trackOperation with the matching
 * load-state flow. Houdini push events, registered at construction and removed by
 * unregisterListeners, edit the mutable responses list in place and then post a fresh copy.
 */
package unnamed

import com.belrelor.android.app.api.model.json.body.DiscussionResponsePayload
import com.belrelor.android.app.discussions.models.Discussion
import com.belrelor.android.app.discussions_v2.models.DiscussionResponseV2
import com.belrelor.android.app.houdini.model.json.HoudiniDiscussionCommentAdded
import com.belrelor.android.app.houdini.model.json.HoudiniDiscussionResponseAdded
import com.belrelor.android.app.houdini.model.json.HoudiniDiscussionResponseDeleted
import com.belrelor.android.app.houdini.model.json.HoudiniDiscussionResponseUpdated
import com.belrelor.android.app.houdini.model.json.HoudiniEvent
import com.belrelor.android.app.houdini.model.json.HoudiniEventType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import unnamed.DiscussionState.Idle
import unnamed.DiscussionState.Success

class DiscussionManager(
    private val apiService: DiscussionResponseApi,
    private val houdiniManager: HoudiniManager,
    private val sessionManager: SessionManager,
    private val discussionFetcher: DiscussionFetcher,
    private val answeredItemManager: AnsweredItemManager,
    private val metricManager: MetricManager,
    private val ioDispatcher: IoDispatcher = AppDispatchers.io(),
) : DiscussionRepository {

    /**
     * While null, fetches, vote loads and the add, update and delete event handlers do nothing.
     */
    private var discussionId: String? = null
    /**
     * Set when a forward page returns fewer than 10 items and checked by loadMoreResponses; only
     * resetState clears it.
     */
    private var reachedEnd: Boolean = false

    /**
     * When set, fetchDiscussionData reposts this cached value instead of fetching.
     */
    private var discussion: Discussion? = null
    /**
     * The single ordered store of loaded responses, with event-added ones at index 0; observers
     * only ever receive copies made by postResponses.
     */
    private val responses: MutableList<DiscussionResponseV2> = mutableListOf()
    private var votes: List<String> = emptyList()

    private val _discussionState = MutableStateFlow(discussion)
    private val _discussionLoadState = MutableStateFlow<DiscussionState>(Idle())
    /**
     * This flow is seeded with a snapshot of the mutable list; later steps change the list in place
     * and post a new snapshot.
     */
    private val _responsesState = MutableStateFlow<List<DiscussionResponseV2>>(responses.toList())
    private val _responsesLoadState = MutableStateFlow<DiscussionState>(Idle())
    private val _submitResultState = MutableStateFlow<SubmitResult?>(null)
    private val _submitLoadState = MutableStateFlow<DiscussionState>(Idle())
    /**
     * Holds the id of the last response removed by a delete event.
     */
    private val _responseIdState = MutableStateFlow<String?>(null)
    private val _deleteLoadState = MutableStateFlow<DiscussionState>(Idle())
    private val _addLoadState = MutableStateFlow<DiscussionState>(Idle())
    private val _votesLoadState = MutableStateFlow<DiscussionState>(Idle())
    private val _votesState = MutableStateFlow<List<String>>(votes)

    override val discussionLoadState: StateFlow<DiscussionState> = _discussionLoadState
    override val responsesLoadState: StateFlow<DiscussionState> = _responsesLoadState
    override val submitLoadState: StateFlow<DiscussionState> = _submitLoadState
    override val deleteLoadState: StateFlow<DiscussionState> = _deleteLoadState
    override val addLoadState: StateFlow<DiscussionState> = _addLoadState
    override val responseIdState: StateFlow<String?> = _responseIdState

    /**
     * resetState runs first because it also nulls discussionId, so assigning afterwards keeps the
     * new id.
     */
    override fun setDiscussionId(discussionId: String) {
        resetState()
        this.discussionId = discussionId
    }

    /**
     * Launches in a fresh scope not tied to any lifecycle, so the returned flow may still hold
     * null until the fetch posts.
     */
    override fun fetchDiscussionState(): StateFlow<Discussion?> {
        CoroutineScope(ioDispatcher).launch {
            fetchDiscussionData()
        }
        return _discussionState
    }

    /**
     * The cached discussion wins and is marked Success without a network call; otherwise the
     * discussion is fetched by id; with neither set, nothing happens.
     */
    override suspend fun fetchDiscussionData() {
        discussion?.let {
            _discussionLoadState.value = Success()
            postDiscussion(it)
        } ?: discussionId?.let { id ->
            trackOperation(_discussionLoadState) {
                val fetchedDiscussion = discussionFetcher.fetch(id)
                postDiscussion(fetchedDiscussion)
                this.discussion = fetchedDiscussion
            }
        }
    }

    /**
     * Only the first page, 10 items from offset 0, is requested, and only while nothing is loaded;
     * later calls just return the flow.
     */
    override fun getResponsesState(): StateFlow<List<DiscussionResponseV2>> {
        if (responses.isEmpty()) {
            CoroutineScope(ioDispatcher).launch {
                loadResponsePage(10, 0, false)
            }
        }
        return _responsesState
    }

    override suspend fun loadMoreResponses() {
        // The condition reduces to "empty or not at the end"; the offset is the current size, e.g.
        // 23 loaded responses request 10 more from offset 23.
        if (responses.isEmpty() || (responses.isNotEmpty() && !reachedEnd))
            loadResponsePage(10, responses.size, false)
    }

    override suspend fun submitResponse(
        responseDiscussionId: String,
        payload: DiscussionResponsePayload
    ) {
        // Steps run in order: create, mark the selected discussionId (not responseDiscussionId)
        // answered, post the result, log; if createResponse throws, none of the later steps run.
        trackOperation(_submitLoadState) {
            val result = apiService.createResponse(responseDiscussionId, payload)
            val answeredItemId = discussionId
            answeredItemId?.let {
                answeredItemManager.markAnswered(it)
            }
            postResult(result)
            metricManager.analytics.logResponseSubmitted(responseDiscussionId)
        }
    }

    /**
     * An empty vote list from the server keeps votes empty, so each later call launches another
     * fetch.
     */
    override fun getVotesState(): StateFlow<List<String>> {
        if (votes.isEmpty()) {
            CoroutineScope(ioDispatcher).launch {
                fetchVotes()
            }
        }
        return _votesState
    }

    override suspend fun fetchVotes() {
        discussionId?.let {
            trackOperation(_votesLoadState){
                votes = apiService.getResponseVotes(it)
                postVotes(votes)
            }
        }
    }

    override suspend fun addVote(responseId: String) {
        trackOperation(_addLoadState) {
            apiService.addResponseVote(responseId)
            // Appended only after the server call returns, without a duplicate check: voting twice
            // for one id lists it twice.
            votes = votes + responseId
            postVotes(votes)
        }
    }

    /**
     * Only the server is called here; the local list changes when onResponseDeleted handles the
     * matching push event.
     */
    override suspend fun deleteResponse(responseId: String) {
        trackOperation(_deleteLoadState) {
            apiService.deleteResponse(responseId)
        }
    }

    /**
     * The same listener instances that were added must be passed to be removed, which is why they
     * are held in fields; the casts undo the out-projection of those fields.
     */
    override fun unregisterListeners() {
        houdiniManager.removeListener(
            HoudiniEventType.DISCUSSION_RESPONSE_ADDED,
            responseAddedListener as HoudiniEventListener<HoudiniEvent>
        )
        houdiniManager.removeListener(
            HoudiniEventType.DISCUSSION_RESPONSE_UPDATED,
            responseUpdatedListener as HoudiniEventListener<HoudiniEvent>
        )
        houdiniManager.removeListener(
            HoudiniEventType.DISCUSSION_RESPONSE_DELETED,
            responseDeletedListener as HoudiniEventListener<HoudiniEvent>
        )
        houdiniManager.removeListener(HoudiniEventType.DISCUSSION_COMMENT_ADDED, commentAddedListener as HoudiniEventListener<HoudiniEvent>)
    }

    private fun registerListeners() {
        houdiniManager.addListener(
            HoudiniEventType.DISCUSSION_RESPONSE_ADDED,
            responseAddedListener as HoudiniEventListener<HoudiniEvent>
        )
        houdiniManager.addListener(
            HoudiniEventType.DISCUSSION_RESPONSE_UPDATED,
            responseUpdatedListener as HoudiniEventListener<HoudiniEvent>
        )
        houdiniManager.addListener(
            HoudiniEventType.DISCUSSION_RESPONSE_DELETED,
            responseDeletedListener as HoudiniEventListener<HoudiniEvent>
        )
        houdiniManager.addListener(HoudiniEventType.DISCUSSION_COMMENT_ADDED, commentAddedListener as HoudiniEventListener<HoudiniEvent>)
    }

    private val responseAddedListener: HoudiniEventListener<out HoudiniEvent> =
        HoudiniEventListener<HoudiniDiscussionResponseAdded> { event ->
            onResponseAdded(event)
        }

    private val responseUpdatedListener: HoudiniEventListener<out HoudiniEvent> =
        HoudiniEventListener<HoudiniDiscussionResponseUpdated> { event ->
            onResponseUpdated(event)
        }

    private val responseDeletedListener: HoudiniEventListener<out HoudiniEvent> =
        HoudiniEventListener<HoudiniDiscussionResponseDeleted> { event ->
            onResponseDeleted(event)
        }

    private val commentAddedListener: HoudiniEventListener<out HoudiniEvent> =
        HoudiniEventListener<HoudiniDiscussionCommentAdded> { event ->
            onCommentAdded(event)
        }

    /**
     * Kotlin runs initializers in declaration order, so this block must stay below the four
     * listener fields or they would still be null when registered.
     */
    init {
        registerListeners()
    }

    /**
     * The defaults (limit 1, offset 0) are used by the prepend path to fetch only the newest
     * response. The end check uses a fixed 10, not limit, and is skipped when prepending, so a
     * one-item page never marks the end.
     */
    private suspend fun loadResponsePage(limit: Int = 1, offset: Int = 0, prepend: Boolean = false) {
        discussionId?.let { id ->
            trackOperation(_responsesLoadState) {
                val responsePage = apiService.getResponses(id, limit, offset)

                var fetched = responsePage.items.map { item ->
                    resolveResponseUrl(item)
                }

                // Mark reached end
                if (!prepend && fetched.size < 10) {
                    reachedEnd = true
                }

                // Remove overlap with the responses already loaded
                if (responses.isNotEmpty()) {
                    // Drops everything up to and including the current last response, e.g. loaded
                    // A..J and fetched [I, J, K] leaves [K]; indexOf uses equals, so the whole
                    // resolved item must match, not just its id.
                    val lastExisting = responses.last()
                    val idx = fetched.indexOf(lastExisting)
                    if (idx >= 0) {
                        fetched = fetched.subList(idx + 1, fetched.size)
                    }
                }

                // Insert in correct order
                if (prepend) {
                    responses.addAll(0, fetched)      // new responses go at top
                } else {
                    responses.addAll(fetched)         // further pages go at the end
                }
                postResponses(responses)
            }
        }
    }

    /**
     * Posting a copy keeps later in-place edits out of what collectors hold; StateFlow skips
     * values equal to the current one, so a post with unchanged content emits nothing.
     */
    private fun postResponses(responses: List<DiscussionResponseV2>) {
        _responsesState.value = responses.toList()
    }

    private fun postVotes(votes: List<String>) {
        // The list is stored as given; addVote builds a new list with + before posting.
        _votesState.value = votes
    }

    private fun postResult(result: SubmitResult) {
        _submitResultState.value = result
    }

    private fun postResponseId(responseId: String) {
        _responseIdState.value = responseId
    }

    private fun postDiscussion(item: Discussion) {
        _discussionState.value = item
    }

    /**
     * Events for other discussions are ignored by comparing ids as strings. A payload carrying the
     * response is resolved and put at the top unless an equal item is already loaded; without it,
     * the newest response is loaded with limit 1 and prepended.
     */
    private fun onResponseAdded(event: HoudiniDiscussionResponseAdded) {
        discussionId?.let { currentId ->
            event.payload?.let { payload ->
                if (payload.discussionId.toString() == currentId) {
                    val response = payload.discussionResponseV2

                    if (response != null) {
                        val resolvedResponse = resolveResponseUrl(response)
                        if (!responses.contains(resolvedResponse)) {
                            responses.add(0, resolvedResponse)
                        }
                        postResponses(responses)
                    } else {
                        CoroutineScope(ioDispatcher).launch {
                            loadResponsePage(prepend = true)
                        }
                    }
                }
            }
        }
    }

    /**
     * Only the first response with the removed id is dropped; an id that is not loaded posts
     * nothing.
     */
    private fun onResponseDeleted(event: HoudiniDiscussionResponseDeleted) {
        discussionId?.let { id ->
            event.payload?.let { payload ->
                if (payload.discussion.toString() == id) {
                    payload.response?.let { removedId ->
                        val removedIdString = removedId.toString()
                        val idx = responses.indexOfFirst { it.responseId == removedIdString }
                        if (idx >= 0) {
                            responses.removeAt(idx)
                            postResponses(responses)
                            postResponseId(removedIdString)
                        }
                    }
                }
            }
        }
    }

    /**
     * A full payload replaces the loaded copy; one without a body triggers a page-by-page search
     * for that id.
     */
    private fun onResponseUpdated(event: HoudiniDiscussionResponseUpdated) {
        discussionId?.let { id ->
            event.payload?.let { payload ->
                if (payload.discussion.toString() == id) {
                    val response = payload.discussionResponseV2

                    if (response != null) {
                        val resolved = resolveResponseUrl(response)
                        replaceResponse(resolved)
                    } else {
                        // refetch the updated response
                        CoroutineScope(ioDispatcher).launch {
                            fetchResponseById(payload.response.toString())
                        }
                    }
                }
            }
        }
    }


    /**
     * No discussion check is made: any loaded response with a matching id gets its commentCount
     * raised by one, and the list is posted even when nothing matched.
     */
    private fun onCommentAdded(event: HoudiniDiscussionCommentAdded) {
        event.payload?.let { payload ->
            for (i in responses.indices) {
                if (responses[i].responseId == payload.responseId.toString()) {
                    responses[i] =
                        responses[i].copy(commentCount = responses[i].commentCount + 1)
                }
            }
            postResponses(responses)
        }
    }

    /**
     * Every cache and flow goes back to empty, null or Idle, so observers of the previous
     * discussion see the cleared values.
     */
    private fun resetState() {
        reachedEnd = false
        discussionId = null
        discussion = null
        responses.clear()
        votes = emptyList()
        _discussionState.value = null
        _responsesState.value = responses.toList()
        _submitResultState.value = null
        _responseIdState.value = null
        _votesState.value = emptyList()
        _deleteLoadState.value = Idle()
        _addLoadState.value = Idle()
        _responsesLoadState.value = Idle()
        _discussionLoadState.value = Idle()
        _submitLoadState.value = Idle()
        _votesLoadState.value = Idle()
    }

    /**
     * Scans pages of 10 from offset 0 until the id is found or a short page ends the search; the
     * local reachedEnd shadows the field, so forward paging is unaffected. With 25 responses,
     * requests go to offsets 0, 10 and 20, and the 5-item page stops the loop. When the id is
     * never found, nothing changes.
     */
    override suspend fun fetchResponseById(responseId: String) {
        discussionId?.let { id ->
            trackOperation(_responsesLoadState) {
                var offset = 0
                val limit = 10
                var found: DiscussionResponseV2? = null
                var reachedEnd = false

                while (!reachedEnd && found == null) {
                    val responsePage = apiService.getResponses(id, limit, offset)
                    if (responsePage.items.size < limit) reachedEnd = true

                    for (r in responsePage.items) {
                        if (r.responseId == responseId) {
                            found = resolveResponseUrl(r)
                            break
                        }
                    }

                    offset += limit
                }

                if (found != null) {
                    replaceResponse(found)
                }
            }
        }
    }

    /**
     * Responses that are not loaded are not added; the list is posted in either case.
     */
    private fun replaceResponse(response: DiscussionResponseV2) {
        val index = responses.indexOfFirst { it.responseId == response.responseId }
        if (index >= 0) {
            responses[index] = response
        }
        postResponses(responses)
    }

    /**
     * A non-empty image path is prefixed with the active session's base URL by plain
     * concatenation, e.g. base "B" and path "/p" give "B/p". A null or empty path stays as is, and
     * if the session or any link in that chain is null the URL becomes null.
     */
    private fun resolveResponseUrl(response: DiscussionResponseV2): DiscussionResponseV2 {
        val imageUrl = response.responseImageURL
        return response.copy(
            responseImageURL = if (imageUrl.isNullOrEmpty()) {
                imageUrl
            } else {
                sessionManager.getActiveSession()?.serverConfig?.serverAddress?.baseUrl?.let { it + imageUrl }
            }
        )
    }
}
