/*
 * Loads one discussion through DiscussionApi (the discussion itself, pages of its responses and
 * its extras) and publishes each result and request status to LiveData holders that screens
 * observe. Every fetch is keyed on the discussionId that deleteDiscussion sets after resetState
 * has cleared everything, and each loader does nothing while that id is null. Requests subscribe
 * on ioScheduler, deliver on uiScheduler, and keep their Disposable in a field, so a repeat call
 * first disposes the earlier one. Four HoudiniManager listeners registered at construction patch
 * the in-memory response list from live events until clearDiscussions removes them.
 */
package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.CompletableObserver
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function

import com.belrelor.android.app.api.model.json.body.CreateDiscussionResponsePayload
import com.belrelor.android.app.api.model.json.body.SubmitVoteBody
import com.belrelor.android.app.discussions.models.Discussion
import com.belrelor.android.app.discussions_v2.models.DiscussionExtrasV2
import com.belrelor.android.app.discussions_v2.models.DiscussionResponseV2
import com.belrelor.android.app.houdini.model.json.HoudiniDiscussionCommentAdded
import com.belrelor.android.app.houdini.model.json.HoudiniDiscussionResponseAdded
import com.belrelor.android.app.houdini.model.json.HoudiniDiscussionResponseDeleted
import com.belrelor.android.app.houdini.model.json.HoudiniDiscussionResponseUpdated
import com.belrelor.android.app.houdini.model.json.HoudiniEvent
import com.belrelor.android.app.houdini.model.json.HoudiniEventType
import com.belrelor.android.app.util.metrics.MetricEvent

class DiscussionRepositoryImpl(
    private val apiService: DiscussionApi,
    private val uiScheduler: DelegatingScheduler,
    private val ioScheduler: DelegatingScheduler,
    private val houdiniManager: HoudiniManager,
    private val sessionManager: SessionManager,
    private val answeredItemManager: AnsweredItemManager,
    private val metricManager: MetricManager
) : DiscussionDataSource {

    /**
     * Extras from the last successful getExtras call; null means not loaded, and getExtras and
     * likeResponse then call load.
     */
    private var extras: DiscussionExtrasV2? = null
    /**
     * Id of the current discussion. The live-event handlers convert it with Integer.decode, so it
     * must be an integer string or those handlers throw NumberFormatException.
     */
    private var discussionId: String? = null
    /**
     * Set by a successful fetch in stop(); while non-null, stop re-emits it without a request.
     */
    private var discussion: Discussion? = null

    /**
     * Set when a non-refresh page returns fewer than PAGE_SIZE items; refresh() then stops paging
     * unless the list is empty. Only resetState sets it back to false.
     */
    private var endReached: Boolean = false

    /**
     * Each field holds the in-flight subscription of one request kind; the starting method hands
     * the matching field to DisposableUtils.dispose before it subscribes again.
     */
    private var discussionDisposable: Disposable? = null
    private var responsesDisposable: Disposable? = null
    private var responseDisposable: Disposable? = null
    private var extrasDisposable: Disposable? = null
    private var answerDisposable: Disposable? = null
    private var voteDisposable: Disposable? = null
    private var deleteDisposable: Disposable? = null
    /**
     * Holds loadResponses calls made with isRefresh true, which do not dispose the paging request
     * in responsesDisposable.
     */
    private var refreshDisposable: Disposable? = null

    /**
     * Filled by each successful discussion fetch and read by getDiscussionById; resetState leaves
     * it intact.
     */
    private val discussionCache = mutableMapOf<String, Discussion>()

    /**
     * All holders are written with postValue, so they can be set from any thread; if several posts
     * land before the main thread runs, observers receive only the last one.
     */
    private val responsesData = MutableLiveData<List<DiscussionResponseV2>>()
    private val extrasData = MutableLiveData<DiscussionExtrasV2?>()
    /**
     * Carries the id of the last response removed by a live delete event.
     */
    private val responseIdData = MutableLiveData<String?>()

    private val discussionData = MutableLiveData<Discussion?>()
    private val responseData = MutableLiveData<DiscussionResponseV2?>()
    /**
     * The public getters map onto these holders by position, not by name: getPostState returns
     * discussionState, getSubmitState returns responsesState, getDeleteState returns answerState,
     * getResponsesState returns deleteState and getDiscussionsState returns voteState.
     */
    private val discussionState = MutableLiveData<DiscussionState>()
    private val responsesState = MutableLiveData<DiscussionState>()
    private val extrasState = MutableLiveData<DiscussionState>()
    private val answerState = MutableLiveData<DiscussionState>()
    private val deleteState = MutableLiveData<DiscussionState>()
    private val voteState = MutableLiveData<DiscussionState>()
    /**
     * In this class pendingState is only ever set to Idle, in resetState.
     */
    private val pendingState = MutableLiveData<DiscussionState>()

    /**
     * Paging appends at the end, while refresh loads and live additions insert at index 0. This
     * list object itself is posted to responsesData; applyCommentAdded replaces it with a new
     * list.
     */
    private var responses: MutableList<DiscussionResponseV2> = mutableListOf()

    /**
     * Each listener is stored in a field so the same instance can be handed to removeListener in
     * clearDiscussions. The out-projected type is why the register and unregister calls cast it to
     * HoudiniEventListener<HoudiniEvent>.
     */
    private var responseAddedListener: HoudiniEventListener<out HoudiniEvent>? =
        HoudiniEventListener<HoudiniDiscussionResponseAdded> { event -> applyResponseAdded(event) }

    private var responseUpdatedListener: HoudiniEventListener<out HoudiniEvent>? =
        HoudiniEventListener<HoudiniDiscussionResponseUpdated> { event -> applyResponseUpdated(event) }

    private var responseDeletedListener: HoudiniEventListener<out HoudiniEvent>? =
        HoudiniEventListener<HoudiniDiscussionResponseDeleted> { event -> applyResponseDeleted(event) }

    private var commentAddedListener: HoudiniEventListener<out HoudiniEvent>? =
        HoudiniEventListener<HoudiniDiscussionCommentAdded> { event -> applyCommentAdded(event) }

    companion object {
        /**
         * Page size for first and follow-up loads, and the threshold below which a page marks
         * endReached.
         */
        private const val PAGE_SIZE = 10
    }

    /**
     * Registration happens only here; after clearDiscussions nothing in this class adds the
     * listeners again.
     */
    init {
        houdiniManager.apply {
            addListener(
                HoudiniEventType.DISCUSSION_RESPONSE_ADDED,
                responseAddedListener as HoudiniEventListener<HoudiniEvent>
            )
            addListener(
                HoudiniEventType.DISCUSSION_RESPONSE_UPDATED,
                responseUpdatedListener as HoudiniEventListener<HoudiniEvent>
            )
            addListener(
                HoudiniEventType.DISCUSSION_RESPONSE_DELETED,
                responseDeletedListener as HoudiniEventListener<HoudiniEvent>
            )
            addListener(
                HoudiniEventType.DISCUSSION_COMMENT_ADDED,
                commentAddedListener as HoudiniEventListener<HoudiniEvent>
            )
        }
    }

    /**
     * Fetches limit responses starting at offset. With isRefresh false the page is appended and
     * may set endReached. With isRefresh true it is prepended and tracked in refreshDisposable;
     * applyResponseAdded uses limit 1, offset 0 to pull the newest response. Does nothing while
     * discussionId is null.
     */
    private fun loadResponses(
        limit: Int,
        offset: Int,
        isRefresh: Boolean
    ) {
        if (!isRefresh) DisposableUtils.dispose(responsesDisposable)
        discussionId?.let {
            apiService.getResponses(it, limit, offset)
                .subscribeOn(ioScheduler)
                .observeOn(uiScheduler)
                .subscribe(object : SingleObserver<ResponsePage> {
                    override fun onSuccess(result: ResponsePage) {
                        // If items is null nothing is emitted, but Success is still posted below.
                        val data = result.items?.map { response ->
                            response.resolveAvatarUrl()
                        }
                        data?.let {
                            var page = it
                            // Example: a page of 7 with PAGE_SIZE 10 marks the end, and later
                            // refresh() calls no longer request pages.
                            if (!isRefresh && page.size < PAGE_SIZE) {
                                endReached = true
                            }

                            // Cut the page at the position of the last response already loaded
                            val listSize: Int = responses.size
                            // Example: loaded [A, B, C] and page [C, D, E]; C is found at index 0,
                            // so only [D, E] is added. If C is absent the whole page is kept.
                            // indexOf uses the data-class equals, so a response whose fields
                            // changed since it was loaded (such as commentCount) is not found.
                            if (listSize > 0) {
                                val position = page.indexOf(responses[listSize - 1])
                                if (position >= 0) {
                                    page = page.subList(position + 1, page.size)
                                }
                            }

                            // For a refresh the trimmed page goes to the front, ahead of responses
                            // already shown.
                            if (isRefresh) {
                                responses.addAll(0, page)
                            } else {
                                responses.addAll(page)
                            }
                            emitResponses(responses)
                        }
                        emitResponsesState(DiscussionState.Success())
                    }

                    // Failures are reported against the current discussion id and posted as
                    // Failure on responsesState.
                    override fun onError(e: Throwable) {
                        metricManager.reporter.reportContentAction(
                            discussionId!!,
                            MetricEvent.DiscussionResponseFetchFail,
                            null,
                            e
                        )
                        emitResponsesState(DiscussionState.Failure(e))
                    }

                    override fun onSubscribe(disposable: Disposable) {
                        // onSubscribe runs before the request goes out, so Loading is posted first
                        // and the disposable is stored where the next call or resetState can
                        // dispose it.
                        if (isRefresh) refreshDisposable = disposable else responsesDisposable = disposable
                        emitResponsesState(DiscussionState.Loading())
                    }
                })
        }
    }

    /**
     * Adds one to commentCount of the response whose id equals the payload's responseId as a
     * string, then posts the rebuilt list. It does not check the discussion, and it still posts
     * when no id matches.
     */
    private fun applyCommentAdded(event: HoudiniDiscussionCommentAdded?) {
        event?.payload?.run {
            responses = responses.map { response ->
                when {
                    response.responseId == responseId.toString() -> {
                        response.copy(commentCount = response.commentCount + 1)
                    }
                    else -> response
                }
            }.toMutableList()
            emitResponses(responses)
        }
    }

    /**
     * When the payload's discussionResponse is set, its discussionResponseV2 (with its avatar URL
     * resolved) goes to the front unless an equal response is already there. Otherwise the newest
     * response is fetched with a one-item refresh load.
     */
    private fun applyResponseAdded(event: HoudiniDiscussionResponseAdded?) {
        val currentId = discussionId
        if (currentId == null || event == null) {
            return
        }

        event.payload?.run {
            // Inside run, discussionId names the payload's member, which is why the repository's
            // id was read into currentId first. For example, currentId "42" decodes to 42 for the
            // comparison.
            if (discussionId == Integer.decode(currentId)) {
                if (this.discussionResponse != null) {
                    val serverResponse: DiscussionResponseV2? = discussionResponseV2?.resolveAvatarUrl()

                    // A null serverResponse adds nothing, but the list is still reposted.
                    if (!responses.contains(serverResponse) && serverResponse != null) {
                        responses.add(0, serverResponse)
                    }
                    emitResponses(responses)
                } else {
                    loadResponses(1, 0, true)
                }
            }
        }
    }

    /**
     * Removes the first response whose id equals the payload's response id, reposts the list, then
     * posts that id to responseIdData, even when no local response matched.
     */
    private fun applyResponseDeleted(event: HoudiniDiscussionResponseDeleted?) {
        val currentId = discussionId
        if (currentId == null || event == null) {
            return
        }

        event.payload?.run {
            // discussion here is the payload's member, compared with the decoded repository id.
            if (discussion == Integer.decode(currentId)) {
                response?.let {
                    for ((index, response) in responses.withIndex()) {
                        if (response.responseId == it.toString()) {
                            responses.removeAt(index)
                            break
                        }
                    }
                    emitResponses(responses)
                    emitDeletedResponseId(it.toString())
                }
            }
        }
    }

    /**
     * Refetches the changed response by id through refreshResponse instead of using the event's
     * contents.
     */
    private fun applyResponseUpdated(event: HoudiniDiscussionResponseUpdated?) {
        val currentId = discussionId
        if (currentId == null || event == null) {
            return
        }

        event.payload?.run {
            if (discussion == Integer.decode(currentId)) {
                refreshResponse(response.toString())
            }
        }
    }

    /**
     * A null or empty image URL is kept as is. Otherwise the active session's server base URL is
     * prepended with no separator added, for example base B and path p give Bp. If the session,
     * config, address or base URL is null, the image URL becomes null.
     */
    private fun DiscussionResponseV2.resolveAvatarUrl(): DiscussionResponseV2 {
        val imagePath = when {
            responseImageURL.isNullOrEmpty() -> responseImageURL
            else -> sessionManager.activeSession?.serverConfig?.serverAddress?.baseUrl?.let {
                "$it${this.responseImageURL}"
            }
        }
        return copy(responseImageURL = imagePath)
    }

    /**
     * Disposes the responses, refresh, extras and discussion requests. The single-response,
     * answer, vote and delete requests keep running. discussionCache is not cleared.
     */
    private fun resetState() {
        DisposableUtils.dispose(responsesDisposable)
        DisposableUtils.dispose(refreshDisposable)
        DisposableUtils.dispose(extrasDisposable)
        DisposableUtils.dispose(discussionDisposable)
        endReached = false
        responses.clear()
        extras = null
        discussionId = null
        discussion = null

        // Observers get an empty list, not null, after a reset.
        responsesData.postValue(mutableListOf())
        extrasData.postValue(null)
        responseIdData.postValue(null)
        discussionData.postValue(null)
        responseData.postValue(null)
        deleteState.postValue(DiscussionState.Idle())
        voteState.postValue(DiscussionState.Idle())
        pendingState.postValue(DiscussionState.Idle())
        responsesState.postValue(DiscussionState.Idle())
        extrasState.postValue(DiscussionState.Idle())
        discussionState.postValue(DiscussionState.Idle())
        answerState.postValue(DiscussionState.Idle())
    }

    /**
     * Used in flatMap so that responses from getResponse and createResponse reach observers with
     * their avatar URL resolved.
     */
    private fun responseToSingle(): Function<DiscussionResponseV2, Single<DiscussionResponseV2>> {
        return Function { response ->
            Single.just(response.resolveAvatarUrl())
        }
    }

    private fun emitDeleteState(state: DiscussionState) {
        deleteState.postValue(state)
    }

    private fun emitExtrasState(state: DiscussionState) {
        extrasState.postValue(state)
    }

    private fun emitDiscussionState(state: DiscussionState) {
        discussionState.postValue(state)
    }

    private fun emitDiscussion(discussion: Discussion) {
        discussionData.postValue(discussion)
    }

    private fun emitResponsesState(state: DiscussionState) {
        responsesState.postValue(state)
    }

    private fun emitExtras(extras: DiscussionExtrasV2) {
        extrasData.postValue(extras)
    }

    private fun emitDeletedResponseId(responseId: String) {
        responseIdData.postValue(responseId)
    }

    private fun emitResponses(responses: List<DiscussionResponseV2>) {
        responsesData.postValue(responses)
    }

    private fun emitAnswerState(state: DiscussionState) {
        answerState.postValue(state)
    }

    private fun emitResponse(response: DiscussionResponseV2) {
        responseData.postValue(response)
    }

    private fun emitVoteState(state: DiscussionState) {
        voteState.postValue(state)
    }

    /**
     * Fetches one response and replaces the entry with the same responseId in place. If no entry
     * matches, nothing is added, but the list is still reposted. It posts to responsesState, the
     * same holder paging uses, so its Loading and Success appear there too.
     */
    fun refreshResponse(responseId: String) {
        DisposableUtils.dispose(responseDisposable)

        apiService.getResponse(responseId)
            .flatMap(responseToSingle())
            .subscribeOn(ioScheduler)
            .observeOn(uiScheduler)
            .subscribe(object : SingleObserver<DiscussionResponseV2> {
                override fun onSuccess(result: DiscussionResponseV2) {
                    val index = responses.indexOfFirst { it.responseId == result.responseId }
                    if (index >= 0) {
                        responses[index] = result
                    }
                    emitResponsesState(DiscussionState.Success())
                    emitResponses(responses)
                }

                // Failures are reported as a response fetch failure for the current discussion.
                override fun onError(e: Throwable) {
                    metricManager.reporter.reportContentAction(
                        discussionId!!,
                        MetricEvent.DiscussionResponseFetchFail,
                        null,
                        e
                    )
                    emitResponsesState(DiscussionState.Failure(e))
                }

                override fun onSubscribe(disposable: Disposable) {
                    responseDisposable = disposable
                    emitResponsesState(DiscussionState.Loading())
                }
            })
    }

    /**
     * Only unregisters the four listeners; loaded data and running requests are left as they are.
     */
    override fun clearDiscussions() {
        houdiniManager.apply {
            removeListener(
                HoudiniEventType.DISCUSSION_RESPONSE_ADDED,
                responseAddedListener as HoudiniEventListener<HoudiniEvent>
            )
            removeListener(
                HoudiniEventType.DISCUSSION_RESPONSE_UPDATED,
                responseUpdatedListener as HoudiniEventListener<HoudiniEvent>
            )
            removeListener(
                HoudiniEventType.DISCUSSION_RESPONSE_DELETED,
                responseDeletedListener as HoudiniEventListener<HoudiniEvent>
            )
            removeListener(
                HoudiniEventType.DISCUSSION_COMMENT_ADDED,
                commentAddedListener as HoudiniEventListener<HoudiniEvent>
            )
        }
    }

    /**
     * Posts Idle before returning voteState, so an earlier vote result is replaced once the post
     * is delivered.
     */
    override fun getDiscussionsState(): LiveData<DiscussionState> {
        voteState.postValue(DiscussionState.Idle())
        return voteState
    }

    override fun getPostState(): LiveData<DiscussionState> {
        return discussionState
    }

    /**
     * Clears all state and selects the given discussion id; this method sends no request to the
     * server.
     */
    override fun deleteDiscussion(discussionId: String) {
        resetState()
        this.discussionId = discussionId
    }

    /**
     * Reports the outcome only through deleteState, with no Loading state. This method leaves
     * responses unchanged; the list only shrinks through applyResponseDeleted.
     */
    override fun deleteResponse(responseId: String) {
        DisposableUtils.dispose(deleteDisposable)

        apiService.deleteResponse(responseId)
            .subscribeOn(ioScheduler)
            .observeOn(uiScheduler)
            .subscribe(object : CompletableObserver {
                override fun onComplete() {
                    emitDeleteState(DiscussionState.Success())
                }

                override fun onError(e: Throwable) {
                    emitDeleteState(DiscussionState.Failure(e))
                }

                override fun onSubscribe(disposable: Disposable) {
                    deleteDisposable = disposable
                }
            })
    }

    /**
     * Posts Idle before returning deleteState, replacing any earlier delete result.
     */
    override fun getResponsesState(): LiveData<DiscussionState> {
        deleteState.postValue(DiscussionState.Idle())
        return deleteState
    }

    /**
     * Goes through stop(), which either re-emits the loaded discussion or starts its fetch.
     */
    override fun getDiscussion(): LiveData<Discussion?> {
        stop()
        return discussionData
    }

    /**
     * Starts the first page only while the list is empty, so repeated calls return the same holder
     * without refetching.
     */
    override fun getResponses(): LiveData<List<DiscussionResponseV2>> {
        if (responses.isEmpty()) {
            loadResponses(PAGE_SIZE, 0, false)
        }
        return responsesData
    }

    /**
     * Requests the next page at an offset equal to the current list size, so 20 loaded responses
     * give offset 20 with limit 10. Responses inserted by live events also count toward that
     * offset.
     */
    override fun refresh() {
        if (responses.isEmpty() || !endReached) {
            loadResponses(PAGE_SIZE, responses.size, false)
        }
    }

    /**
     * Loads extras on first use; later calls return the holder without a request.
     */
    override fun getExtras(): LiveData<DiscussionExtrasV2?> {
        if (extras == null) {
            load()
        }
        return extrasData
    }

    /**
     * Submits a vote for the response in the current discussion; does nothing while discussionId
     * is null.
     */
    override fun likeResponse(responseId: String) {
        DisposableUtils.dispose(voteDisposable)

        val body = SubmitVoteBody(responseId)
        discussionId?.let {
            apiService.voteForResponse(it, body)
                .subscribeOn(ioScheduler)
                .observeOn(uiScheduler)
                .subscribe(object : CompletableObserver {
                    override fun onComplete() {
                        emitVoteState(DiscussionState.Success())
                        // The vote is recorded locally and re-emitted, so no refetch is needed. If
                        // extras are not loaded yet, they are fetched again, after the vote.
                        extras?.run {
                            votedList.add(responseId)
                            emitExtras(this)
                        } ?: load()
                    }

                    override fun onError(e: Throwable) {
                        emitVoteState(DiscussionState.Failure(e))
                        metricManager.reporter.reportContentAction(
                            discussionId!!,
                            MetricEvent.DiscussionVoteAnswerFail,
                            null,
                            e
                        )
                    }

                    override fun onSubscribe(disposable: Disposable) {
                        voteDisposable = disposable
                    }
                })
        }
    }

    /**
     * Fetches extras for the current discussion and caches them. No Loading state is posted here,
     * only Success or Failure.
     */
    override fun load() {
        DisposableUtils.dispose(extrasDisposable)

        discussionId?.let {
            apiService.getExtras(it)
                .subscribeOn(ioScheduler)
                .observeOn(uiScheduler)
                .subscribe(object : SingleObserver<DiscussionExtrasV2> {
                    override fun onSuccess(result: DiscussionExtrasV2) {
                        extras = result
                        extras?.let {
                            emitExtras(it)
                        }
                        emitExtrasState(DiscussionState.Success())
                    }

                    override fun onError(e: Throwable) {
                        emitExtrasState(DiscussionState.Failure(e))
                        metricManager.reporter.reportContentAction(
                            discussionId!!,
                            MetricEvent.DiscussionVoteFetchFail,
                            null,
                            e
                        )
                    }

                    override fun onSubscribe(disposable: Disposable) {
                        extrasDisposable = disposable
                    }
                })
        }
    }

    /**
     * If the discussion is already loaded, posts Success and re-emits it. Otherwise it fetches the
     * discussion for the current id, or does nothing when there is no id.
     */
    override fun stop() {
        if (discussion != null) {
            emitDiscussionState(DiscussionState.Success())
            emitDiscussion(discussion!!)
        } else {
            DisposableUtils.dispose(discussionDisposable)
            discussionId?.let { id ->
                apiService.getDiscussion(id)
                    .subscribeOn(ioScheduler)
                    .observeOn(uiScheduler)
                    .subscribe(object : SingleObserver<Discussion> {
                        override fun onSuccess(result: Discussion) {
                            metricManager.reporter.reportContentAction(
                                discussionId!!,
                                MetricEvent.DiscussionViewSuccess,
                                null,
                                null
                            )
                            discussion = result
                            // The cache key is the id captured when the request started.
                            discussionCache[id] = result
                            emitDiscussionState(DiscussionState.Success())
                            emitDiscussion(result)
                        }

                        override fun onError(e: Throwable) {
                            metricManager.reporter.reportContentAction(
                                discussionId!!,
                                MetricEvent.DiscussionViewFail,
                                null,
                                e
                            )
                            emitDiscussionState(DiscussionState.Failure(e))
                        }

                        override fun onSubscribe(disposable: Disposable) {
                            discussionDisposable = disposable
                            emitDiscussionState(DiscussionState.Loading())
                        }
                    })
            }
        }
    }

    /**
     * responsesState is shared by page loads and single-response refreshes.
     */
    override fun getSubmitState(): LiveData<DiscussionState> {
        return responsesState
    }

    /**
     * Returns responseIdData, which holds the id of the last response removed by a live delete
     * event, or null after resetState.
     */
    override fun getErrorMessage(): LiveData<String?> {
        return responseIdData
    }

    /**
     * Posts a new response and emits it through responseData with its avatar URL resolved; it is
     * not inserted into responses here. The discussionId parameter only goes to analytics;
     * markAnswered and the reporter use the repository's current id.
     */
    override fun createResponse(
        discussionId: String,
        body: CreateDiscussionResponsePayload
    ) {
        DisposableUtils.dispose(answerDisposable)

        apiService.createResponse(body)
            .flatMap(responseToSingle())
            .subscribeOn(ioScheduler)
            .observeOn(uiScheduler)
            .subscribe(object : SingleObserver<DiscussionResponseV2> {
                override fun onSuccess(result: DiscussionResponseV2) {
                    this@DiscussionRepositoryImpl.discussionId?.let {
                        answeredItemManager.markAnswered(it)
                    }
                    emitAnswerState(DiscussionState.Success())
                    emitResponse(result)
                    // Analytics gets the parameter id, while the reporter call below uses the
                    // repository's id; the two can differ.
                    metricManager.analytics.reportDiscussionAnswer(discussionId)
                    metricManager.reporter.reportContentAction(
                        this@DiscussionRepositoryImpl.discussionId!!,
                        MetricEvent.DiscussionAnswerSuccess,
                        null,
                        null
                    )
                }

                override fun onError(e: Throwable) {
                    emitAnswerState(DiscussionState.Failure(e))
                    metricManager.reporter.reportContentAction(
                        this@DiscussionRepositoryImpl.discussionId!!,
                        MetricEvent.DiscussionAnswerFail,
                        null,
                        e
                    )
                }

                override fun onSubscribe(disposable: Disposable) {
                    answerDisposable = disposable
                    emitAnswerState(DiscussionState.Loading())
                }
            })
    }

    /**
     * Reads only the cache: it returns null for any discussion that stop() has not fetched, and it
     * starts no request.
     */
    override fun getDiscussionById(discussionId: String): Discussion? {
        return discussionCache[discussionId]
    }

    /**
     * Posts Idle before returning answerState, replacing any earlier answer result.
     */
    override fun getDeleteState(): LiveData<DiscussionState> {
        answerState.postValue(DiscussionState.Idle())
        return answerState
    }
}
