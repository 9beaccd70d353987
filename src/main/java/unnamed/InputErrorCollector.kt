/*
 * Once started, sets the error flow back to null for each value the input flow emits, so errors
 * last only until the next input.
 */
package unnamed

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

class InputErrorCollector(
    private val input: MutableSharedFlow<String?>,
    private val error: MutableStateFlow<String?>
) : SuspendingStartable {
    override suspend fun start() {
        // Any new input clears the current error.
        input.collectEach { error.value = null }
    }
}
