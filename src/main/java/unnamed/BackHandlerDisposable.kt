/*
 * Detaches the back callback from its dispatcher on effect disposal.
 */
package unnamed

import androidx.compose.runtime.DisposableEffectResult

internal class BackHandlerDisposable(private val state: BackHandlerState) : DisposableEffectResult {
    override fun dispose() = state.remove()
}
