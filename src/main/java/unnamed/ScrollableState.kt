package unnamed

import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.foundation.gestures.ScrollableState as FoundationScrollableState

/**
 * canScrollForward and canScrollBackward report true unless an implementation overrides them.
 */
interface ScrollableState {
    /**
     * Runs [block] in a scroll scope with the given [scrollPriority].
     */
    suspend fun scroll(
        scrollPriority: MutatePriority = MutatePriority.Default,
        block: suspend ScrollScope.() -> Unit
    )

    /**
     * Dispatches a scroll [delta].
     */
    fun scrollBy(delta: Float): Float

    val isScrollInProgress: Boolean

    /**
     * Defaults to true.
     */
    val canScrollForward: Boolean
        get() = true

    /**
     * Defaults to true.
     */
    val canScrollBackward: Boolean
        get() = true
}

/**
 * The lambda receives a delta and returns the part it consumed. It is captured as given and is
 * never refreshed.
 */
fun createScrollableState(consumeScrollDelta: (Float) -> Float): FoundationScrollableState =
    FoundationScrollableState(consumeScrollDelta)

@Composable
fun rememberScrollableState(consumeScrollDelta: (Float) -> Float): FoundationScrollableState {
    // Always dispatch to the latest lambda without recreating the state.
    val currentConsumeScrollDelta = rememberUpdatedState(consumeScrollDelta)
    return remember {
        createScrollableState { currentConsumeScrollDelta.value.invoke(it) }
    }
}
