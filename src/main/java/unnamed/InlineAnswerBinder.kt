/*
 * Binds the latest inline question view to the stored module data. Each new view gets the saved
 * answer and starts listening. When another view arrives, collectLatest cancels the previous
 * block, whose finally saves that view's answer back, stops listening and resets it.
 */
package unnamed

import com.belrelor.android.app.questions.models.Answer
import com.belrelor.android.app.questions.ui.inline.InlineQuestionView
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest

class InlineAnswerBinder(
    private val view : StateFlow<InlineQuestionView<*, Answer, *, *>?>,
    private val questionData : MutableValue<BlockInlineModuleData?>
) : SuspendingStartable {
    override suspend fun start() {
        view.collectLatest { activeView ->
            val data = questionData.value
            // A null view or missing data binds nothing; any previously bound view was already
            // unbound when its block was cancelled.
            if (activeView == null || data == null) return@collectLatest
            // Keep the view bound until the next view arrives, then store its answer and unbind it
            try {
                activeView.setAnswer(data.answer)
                activeView.startListening()
                awaitCancellation()
            } finally {
                data.saveAnswer(activeView.currentAnswer())
                activeView.stopListening()
                activeView.reset()
            }
        }
    }
}
