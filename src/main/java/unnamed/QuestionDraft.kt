package unnamed

import com.belrelor.android.app.questions.models.QuestionImage

/** The long text description open in the question sheet, with the image it describes. */
data class QuestionDraft(
    val image: QuestionImage?,
    val longText: String,
)
