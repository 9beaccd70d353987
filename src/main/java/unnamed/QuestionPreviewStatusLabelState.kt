/*
 * Chooses the string id for a question preview's status label from two state flows and exposes it
 * as an AttemptsState. While the status is REVIEW the label stays fixed; otherwise it follows the
 * answered flag. flatMapLatest drops the previous inner flow whenever the status changes, so a
 * stale answered mapping never leaks through.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.belrelor.android.app.module_items.models.ModuleItemStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

class QuestionPreviewStatusLabelState(
    status: StateFlow<ModuleItemStatus>,
    answered: StateFlow<Boolean>,
) : AttemptsState<Int> {
    private val label: AttemptsState<Int> =
        status.flatMapLatest { moduleItemStatus ->
            when (moduleItemStatus) {
                ModuleItemStatus.REVIEW -> flowOf(StringIds.filter_review)
                else ->
                    answered.map {
                        // False gives the unanswered label, true the submission-received one.
                        if (!it) StringIds.hinting_unanswered_bold
                        else StringIds.hinting_question_answered_submission_received_v2
                    }
            }
        }.toAttemptsState(null)

    override fun toFlow(scope: CoroutineScope): StateFlow<Int> = label.toFlow(scope)

    @Composable override fun asState(): State<Int?> = label.asState()
}
