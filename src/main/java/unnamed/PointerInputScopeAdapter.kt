package unnamed

import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.platform.ViewConfiguration
import androidx.compose.ui.unit.Density

internal interface PointerInputScopeAdapter : Density {
    val viewConfiguration: ViewConfiguration
    /**
     * Returns whatever block returns once it finishes inside AwaitPointerEventScope.
     */
    suspend fun <R> awaitPointerEvents(
        block: suspend AwaitPointerEventScope.() -> R,
    ): R
}
