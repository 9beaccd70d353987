package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.belrelor.android.app.api.model.json.body.CreateDiscussionResponsePayload
import com.belrelor.android.app.discussions.models.Discussion
import com.belrelor.android.app.discussions_v2.models.DiscussionExtrasV2
import com.belrelor.android.app.discussions_v2.models.DiscussionResponseV2
import com.belrelor.android.app.module_items.models.ModuleItemStatus

/**
 * The discussion screen (DiscussionFragmentV2) of [discussionId]: the discussion, its responses and
 * the user's votes from [dataSource], the typed draft, and whether responses can be sent now
 * (the item is presented or set as homework).
 *
 * DiscussionDataSource's calls: deleteDiscussion starts a discussion (clears the state, sets the
 * id), stop loads the discussion, load its extras (the votes), refresh the next page of responses.
 */
class DiscussionViewModel(
    private val discussionId: String,
    val pageId: String?,
    private val dataSource: DiscussionDataSource,
) : ViewModel() {

    private var status = ModuleItemStatus.INACTIVE

    private val draftText = MutableLiveData<String>()

    init {
        dataSource.deleteDiscussion(discussionId)
    }

    // Each is asked of the data source once: the discussion's, responses' and extras' getters
    // load them (the first page of responses), and the submit state's resets it.
    val discussion: LiveData<Discussion?> = dataSource.getDiscussion()
    val responses: LiveData<List<DiscussionResponseV2>> = dataSource.getResponses()
    val discussionExtras: LiveData<DiscussionExtrasV2?> = dataSource.getExtras()

    /** The loading of the discussion. */
    val loadState: LiveData<DiscussionState> = dataSource.getPostState()

    /** The loading of a page of responses. */
    val refreshState: LiveData<DiscussionState> = dataSource.getSubmitState()

    /** The sending of a response. */
    val submitState: LiveData<DiscussionState> = dataSource.getDeleteState()

    val draft: LiveData<String> get() = draftText

    val isSubmissionsEnabled: Boolean
        get() = status == ModuleItemStatus.PRESENTED || status == ModuleItemStatus.HOMEWORK

    private fun start() {
        dataSource.deleteDiscussion(discussionId)
        dataSource.stop()
        dataSource.load()
        dataSource.refresh()
    }

    fun setStatus(status: ModuleItemStatus) {
        this.status = status
    }

    fun upvote(responseId: String) = dataSource.likeResponse(responseId)

    /** Loads the next page once the last response is in view, unless a page is loading. */
    fun onListScrolled(firstVisibleItemPosition: Int, lastVisibleItemPosition: Int, totalItemCount: Int) {
        if (refreshState.value is DiscussionState.Loading) return
        if (lastVisibleItemPosition >= totalItemCount - 1) dataSource.refresh()
    }

    /** Loads the discussion, its votes and its first page of responses again. */
    fun refresh() = start()

    fun updateDraft(text: String) {
        if (draftText.value != text) draftText.value = text
    }

    /** Sends the draft as a response; blank text is not sent. */
    fun submit() {
        val text = draftText.value
        if (text.isNullOrBlank()) return
        dataSource.createResponse(discussionId, CreateDiscussionResponsePayload(text, discussionId, null))
        draftText.value = ""
    }
}
