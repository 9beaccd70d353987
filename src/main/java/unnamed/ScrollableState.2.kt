package unnamed

import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState

/**
 * The lambda receives a delta and returns the part it consumed. It is captured as given and is
 * never refreshed.
 */
fun createScrollableState(consumeScrollDelta: (Float) -> Float): ScrollableState =
    DefaultScrollableState(consumeScrollDelta)

@Composable
fun rememberScrollableState(consumeScrollDelta: (Float) -> Float): ScrollableState {
    // Always dispatch to the latest lambda without recreating the state.
    val currentConsumeScrollDelta = rememberUpdatedState(consumeScrollDelta)
    return remember {
        createScrollableState { currentConsumeScrollDelta.value.invoke(it) }
    }
}
