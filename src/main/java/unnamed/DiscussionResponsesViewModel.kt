/*
 * Exposes one discussion's data and the user's draft response to the UI, while the repository does
 * the loading and saving. Construction binds the repository to the discussion id and reads the
 * item's status, then turns each repository flow into LiveData. Submit packs the draft text and
 * encoded drawing into a payload and then clears them.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.belrelor.android.app.api.model.json.body.DiscussionResponsePayload
import com.belrelor.android.app.module_items.models.ModuleItemStatus
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

class DiscussionResponsesViewModel(
    private val discussionId: String,
    private val responseRepository: DiscussionRepository,
    statusManager: ModuleItemStatusStore,
    private val ioDispatcher: CoroutineDispatcher = AppDispatchers.io
) : ViewModel() {

    /**
     * This stays INACTIVE only until init reads the stored status, and setStatus can replace it
     * later.
     */
    private var status = ModuleItemStatus.INACTIVE

    /**
     * Kotlin runs this block before the property initializers below, so the repository has the
     * discussion id before any of its flows are requested.
     */
    init {
        responseRepository.setDiscussionId(discussionId)
        status = statusManager.getItemStatus(discussionId).status
    }

    /**
     * This adds ioDispatcher to viewModelScope's context, so each LiveData below collects its flow
     * off the main thread.
     */
    private val scopeContext = viewModelScope.coroutineContext + ioDispatcher

    val discussion = responseRepository.discussionFlow().asLiveData(scopeContext)
    val responses = responseRepository.responsesFlow().asLiveData(scopeContext)
    val responseIds = responseRepository.responseIdsFlow().asLiveData(scopeContext)
    val imageState = responseRepository.imageStateFlow().asLiveData(scopeContext)
    val submitState = responseRepository.submitStateFlow().asLiveData(scopeContext)
    val deleteState = responseRepository.deleteStateFlow().asLiveData(scopeContext)

    private val responseMessage = SingleLiveEvent<String>()
    val messages: LiveData<String> = responseMessage

    private var encodedDrawing: String? = null
    private var overlayDrawable: Drawable? = null
    private var useImage = false
    val drawable: Drawable? get() = overlayDrawable
    val isUseImage get() = useImage

    private suspend fun persistResponse() {
        responseRepository.saveDraft()
    }

    private fun resetDraft() {
        responseMessage.value = ""
        useImage = false
        encodedDrawing = null
    }

    fun setStatus(status: ModuleItemStatus) {
        this.status = status
    }

    fun setMessage(response: String) {
        responseMessage.value = response
    }

    fun setDrawing(drawingBitmap: Bitmap?) {
        // A null bitmap clears the drawing. Otherwise the overlay is merged in only when useImage
        // is true, and null is passed in its place when it is false.
        this.encodedDrawing =
            drawingBitmap?.let { BitmapCompositor.toPngDataUri(BitmapCompositor.mergeWithTopicImage(it, drawable.takeIf { isUseImage })) }
    }

    fun setOverlay(drawable: Drawable?, useImage: Boolean) {
        this.useImage = useImage
        this.overlayDrawable = drawable
    }

    fun isActiveStatus(): Boolean {
        return status in listOf(ModuleItemStatus.PRESENTED, ModuleItemStatus.HOMEWORK)
    }

    fun submit() {
        // With no text and no drawing nothing is saved: for example, a message of "" with a null
        // encodedDrawing only clears the draft.
        if (messages.value.isNullOrEmpty() && encodedDrawing.isNullOrEmpty()) {
            resetDraft()
            return
        }
        // The payload is built before resetDraft runs, so clearing the fields cannot change what
        // the coroutine saves.
        val payload = DiscussionResponsePayload(messages.value, encodedDrawing)
        viewModelScope.launch(ioDispatcher) {
            responseRepository.saveResponse(discussionId, payload)
        }
        resetDraft()
    }

    fun refreshResponses() {
        // A single coroutine keeps the order: the discussion is fetched, then the draft is saved,
        // then the responses are fetched.
        viewModelScope.launch(ioDispatcher) {
            responseRepository.fetchDiscussion()
            persistResponse()
            responseRepository.fetchResponses()
        }
    }

    /** Votes for the response, then fetches it again (with its new vote count). */
    fun loadResponse(responseId: String) {
        viewModelScope.launch(ioDispatcher) {
            responseRepository.likeResponse(responseId)
            responseRepository.fetchResponse(responseId)
        }
    }

    fun onScrolled(visibleItemCount: Int, firstVisibleItemPosition: Int, totalItemCount: Int) {
        // The draft is saved only when no submit is loading and the end of the list is visible;
        // for example, first 15 plus visible 5 is at least a total of 20.
        if (!(submitState.value is DiscussionState.Loading) &&
            (firstVisibleItemPosition + visibleItemCount) >= totalItemCount
        ) {
            viewModelScope.launch(ioDispatcher) {
                persistResponse()
            }
        }
    }
}
