/*
 * Keeps one semantic state across recompositions and rebuilds it only when state or reverseLayout
 * changes.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
public fun rememberLazyListSemanticState(state: LazyListScrollState, reverseLayout: Boolean): LazyListSemanticState {
    return remember(state, reverseLayout) { LazyListSemanticsFactory.create(state, reverseLayout) }
}
