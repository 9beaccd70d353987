/*
 * Offers a vertical lazy list composable with defaults for its parameters, and forwards each of
 * them to LazyLists.lazyList.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.Alignment
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.gestures.ScrollableDefaults

/**
 * The default vertical arrangement depends on reverseLayout, so reversed and normal lists get
 * different arrangements unless the caller passes one.
 */
@Composable
fun lazyColumn(
    modifier: Modifier = Modifier,
    state: LazyListSemanticState = LazyListStates.rememberState(),
    contentPadding: PaddingValues = androidx.compose.foundation.layout.PaddingValues(Dimension.of(0)),
    reverseLayout: Boolean = false,
    verticalArrangement: Arrangement.Vertical = if (!reverseLayout) Arrangement.g() else Arrangement.a(),
    horizontalAlignment: Alignment.Horizontal = Alignment.start(),
    flingBehavior: FlingBehavior = ScrollableDefaults.flingBehavior(),
    userScrollEnabled: Boolean = true,
    content: LazyListScope.() -> Unit
) {
    // The literal true fills the positional slot between reverseLayout and flingBehavior, so
    // callers of this function cannot change it.
    LazyLists.lazyList(
        modifier, state, contentPadding, reverseLayout, true, flingBehavior, userScrollEnabled,
        horizontalAlignment = horizontalAlignment,
        verticalArrangement = verticalArrangement,
        content = content
    )
}
