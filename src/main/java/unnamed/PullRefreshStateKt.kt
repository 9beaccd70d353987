package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.material.pullrefresh.PullRefreshDefaults
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.ui.unit.dp

/**
 * Returns [PullRefreshState].
 * @param refreshing A boolean representing whether a refresh is currently happening.
 * @param onRefresh A lambda that will be invoked when a refresh is triggered for example by a
 * swipe gesture.
 * @param refreshThreshold The threshold offset where the item is "refreshed" if it is released.
 * @param refreshingOffset The default content offset that should be used when refreshing.
 */
@Composable
fun rememberPullRefreshState(
    refreshing: Boolean,
    onRefresh: () -> Unit,
    refreshThreshold: Dp = PullRefreshDefaults.RefreshThreshold,
    refreshingOffset: Dp = PullRefreshDefaults.RefreshingOffset
): PullRefreshState {
    // A zero or negative threshold throws IllegalArgumentException during composition.
    require(refreshThreshold > 0.dp) { "The refresh trigger must be greater than zero!" }
    val scope = rememberCoroutineScope()
    // The remembered state always calls the latest onRefresh without being recreated when the
    // lambda changes.
    val onRefreshState = rememberUpdatedState(onRefresh)
    val refreshThresholdPx: Float
    val refreshingOffsetPx: Float
    // Dp values are converted with the current density on every composition, so density changes
    // are picked up.
    with(LocalDensity.current) {
        refreshThresholdPx = refreshThreshold.toPx()
        refreshingOffsetPx = refreshingOffset.toPx()
    }
    // Keyed only on scope; later threshold or offset changes reach the existing state through the
    // SideEffect below.
    val state = remember(scope) {
        PullRefreshState(scope, onRefreshState, refreshingOffsetPx, refreshThresholdPx)
    }
    // Applied only after a composition commits, so the state never sees values from a discarded
    // composition.
    SideEffect {
        state.refreshing = refreshing
        state.threshold = refreshThresholdPx
        state.refreshingOffset = refreshingOffsetPx
    }
    return state
}
