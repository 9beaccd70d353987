/*
 * Supplies the overscroll effect for scrollable composables. When a shared animation state is
 * present, it builds one bound to the platform context and that state; otherwise it returns a
 * no-op effect.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.foundation.OverscrollEffect
import androidx.compose.foundation.NoOpOverscrollEffect

@Composable
fun rememberOverscrollEffect(): OverscrollEffectBase {
    val platformContext = LocalContext.current
    val animationState = SharedStateProvider.state.current

    val overscroll =
        if (animationState != null) {
            // Keyed on both inputs, so a new effect is built only when the context or the
            // animation state changes.
            remember(platformContext, animationState) {
                OverscrollEffect(
                    platformContext,
                    animationState,
                )
            }
        } else {
            NoOpOverscrollEffect
        }

    return overscroll
}
