/*
 * Exposes a Boolean state that is true while the item status is REVIEW and otherwise the negation
 * of answered, starting at false. transformLatest cancels the inner answered subscription whenever
 * status emits, so only the current status's flow feeds the state. asState and asFlow both
 * delegate to the one shared AttemptsState.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.belrelor.android.app.module_items.models.ModuleItemStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest

class QuestionPreviewButtonState(status: StateFlow<ModuleItemStatus>, answered: StateFlow<Boolean>) : AttemptsState<Boolean> {
    private val state = status.transformLatest { itemStatus ->
        val resultFlow: Flow<Boolean> = when (itemStatus) {
            ModuleItemStatus.REVIEW -> flowOf(true)
            else -> answered.map { !it }
        }
        emitAll(resultFlow)
    }.toAttemptsState(false)

    @Composable
    override fun asState(): State<Boolean> {
        return state.asState()
    }

    override fun asFlow(scope: CoroutineScope): StateFlow<Boolean> {
        return state.asFlow(scope)
    }
}
