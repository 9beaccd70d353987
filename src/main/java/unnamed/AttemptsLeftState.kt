/*
 * Exposes attempts left as a nullable Int, both as a StateFlow and as Compose state. While the
 * status is REVIEW it yields null. Otherwise it yields the attempt limit minus the submitted
 * count, updated on every new submitted count. transformLatest cancels the previous inner
 * collection whenever the status changes, and the starting value is null.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.belrelor.android.app.module_items.models.ModuleItemStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest

class AttemptsLeftState(
    attemptLimit: Int?,
    status: StateFlow<ModuleItemStatus>,
    attemptsSubmitted: StateFlow<Int>,
) : AttemptsState<Int> {

    private val attemptsState: AttemptsState<Int> =
        status.transformLatest { statusNullable ->
            when (statusNullable) {
                // With no limit the result is null. With limit 3 and 1 submitted it gives 2, and
                // it can go negative if submissions exceed the limit.
                ModuleItemStatus.REVIEW -> emitAll(flowOf(null))
                else -> emitAll(attemptsSubmitted.map { attemptLimit?.minus(it) })
            }
        }.toAttemptsState(null)

    override fun stateIn(scope: CoroutineScope): StateFlow<Int?> = attemptsState.stateIn(scope)

    @Composable
    override fun asState(): State<Int?> = attemptsState.asState()
}
