package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.belrelor.android.app.module_items.models.ModuleItemStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.mapLatest

/**
 * A state for the border of a question preview item.
 *
 * It is false while the item is in review; otherwise it is true as long as the
 * question has not been answered.
 * */
internal class QuestionPreviewBorderState(
    status: StateFlow<ModuleItemStatus>,
    answered: StateFlow<Boolean>
): AttemptsState<Boolean> {

    /**
     * flatMapLatest cancels the inner answered subscription whenever status changes, so answered
     * updates cannot flip the border while in REVIEW. Starts as false before the first value
     * arrives.
     */
    private val state = status.flatMapLatest { state ->
        when (state) {
            ModuleItemStatus.REVIEW -> flowOf(false)
            else -> answered.mapLatest { !it }
        }
    }.toAttemptsState(false)

    override fun asFlow(scope: CoroutineScope): StateFlow<Boolean> {
        return state.asFlow(scope)
    }

    @Composable
    override fun asState(): State<Boolean> {
        return state.asState()
    }
}
