/*
 * Shows the stored question in the bottom sheet whenever onAnswer emits. start suspends while
 * collecting; each emission clears the module item, sets the question, hides the question tab and
 * gives the question split-screen priority.
 */
package unnamed

import com.belrelor.android.app.native_pages.utils.SplitScreenPriority
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collectLatest

class QuestionSheetStarter(
    private val data: BlockInlineModuleData,
    private val onAnswer: MutableSharedFlow<Any>,
    private val bottomSheetQuestion: MutableValue<BlockInlineModuleData?>,
    private val bottomSheetModuleItem: MutableValue<BlockModuleData?>,
    private val questionTabVisible: MutableValue<Boolean>,
    private val splitScreenPriority: MutableValue<SplitScreenPriority>
) : SuspendingStartable {
    override suspend fun start() {
        // collectLatest would cancel an older block on a new emission, but this block has no
        // suspension points, so each one runs to the end.
        onAnswer.collectLatest {
            bottomSheetModuleItem.value = null
            bottomSheetQuestion.value = data
            questionTabVisible.value = false
            splitScreenPriority.value = SplitScreenPriority.QUESTION
        }
    }
}
