/*
 * Registers a back-press callback for the composition's lifetime: one callback is kept across
 * recompositions, its enabled flag is synced after each composition, and it is added to the
 * dispatcher tied to the current lifecycle owner, then removed on disposal.
 */
package unnamed

import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalLifecycleOwner

@Composable
internal fun BackHandler(
    enabled: Boolean = true,
    onBack: () -> Unit,
) {
    // Lets the remembered callback always invoke the latest onBack without being recreated.
    val currentOnBack = rememberUpdatedState(onBack)

    val backCallback = remember {
        BackHandlerState(enabled, currentOnBack)
    }

    // On every successful composition, update the callback with the `enabled` value
    // to tell `backCallback` whether back events should be intercepted or not
    SideEffect {
        backCallback.isEnabled = enabled
    }

    val backDispatcher = checkNotNull(LocalOnBackPressedDispatcherOwner.current) {
        "No OnBackPressedDispatcherOwner was provided via LocalOnBackPressedDispatcherOwner"
    }.onBackPressedDispatcher

    val lifecycleOwner = LocalLifecycleOwner.current

    // Re-registers when owner or dispatcher changes.
    DisposableEffect(lifecycleOwner, backDispatcher) {
        backDispatcher.addCallback(lifecycleOwner, backCallback)
        BackHandlerDisposable(backCallback)
    }
}
