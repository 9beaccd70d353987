package unnamed

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.belrelor.android.app.api.model.json.body.CreateDiscussionResponsePayload
import com.belrelor.android.app.discussions.models.Discussion

/**
 * The drawing panel of [discussionId]'s screen: the draft (text, drawing, whether the topic image
 * is shown under the drawing) kept while the panel is closed and opened, and sending it.
 */
class DiscussionDrawingViewModel(
    private val discussionId: String,
    private val dataSource: DiscussionDataSource,
) : ViewModel() {

    private val text = MutableLiveData<String>()
    private var topicImageShown = false
    private var topicImage: Drawable? = null
    private var drawing: Bitmap? = null

    /** Asked once: each ask of the data source sends its discussion again. */
    private val discussion = dataSource.getDiscussion()

    fun discussion(): LiveData<Discussion?> = discussion

    fun drawingText(): LiveData<String> = text

    fun isTopicImageShown(): Boolean = topicImageShown

    fun saveText(value: String) {
        if (text.value != value) text.value = value
    }

    fun saveTopicImageShown(shown: Boolean) {
        topicImageShown = shown
    }

    fun saveTopicImage(image: Drawable?) {
        topicImage = image
    }

    fun saveDrawing(bitmap: Bitmap?) {
        drawing = bitmap
    }

    /**
     * Sends the text and the drawing (merged over the topic image when it is shown) as a response,
     * then clears the draft. Nothing is sent without text or drawing.
     */
    fun submit() {
        val message = text.value.orEmpty()
        val image = drawing?.let {
            BitmapCompositor.toPngDataUri(BitmapCompositor.mergeWithTopicImage(it, topicImage.takeIf { topicImageShown }))
        }
        if (message.isBlank() && image == null) return
        dataSource.createResponse(discussionId, CreateDiscussionResponsePayload(message, discussionId, image))
        text.value = ""
        drawing = null
        topicImageShown = false
    }
}
