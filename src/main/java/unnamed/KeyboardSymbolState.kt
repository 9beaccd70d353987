/*
 * Presents a StateFlow that is true only while the keyboard is Closed and the symbol keyboard is
 * not shown. collect, value and replayCache all delegate to one internal state flow.
 */
package unnamed

import com.belrelor.android.app.ui.compose.utils.Keyboard
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

class KeyboardSymbolState(
    keyboard: Flow<Keyboard>,
    symbolKeyboard: MutableStateFlow<Boolean>,
    context: CoroutineContext,
) : StateFlow<Boolean> {

    /**
     * For example, Closed with false gives true, Closed with true gives false, and any other
     * keyboard state gives false.
     */
    private val state = combine(keyboard, symbolKeyboard) { keyboardState, show ->
        keyboardState == Keyboard.Closed && !show
    }.stateIn(
        CoroutineScope(context),
        SharingStarted.WhileSubscribed(),
        true,
    )

    override suspend fun collect(collector: FlowCollector<Boolean>): Nothing {
        state.collect(collector);
    }

    /**
     * Without subscribers this returns the last value held, which may be out of date.
     */
    override val value get() = state.value

    override val replayCache get() = state.replayCache

}
