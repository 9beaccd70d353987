package unnamed

import androidx.compose.ui.unit.Density

internal interface PointerInputScopeAdapter : Density {
    val viewConfiguration: ViewConfiguration2
    /**
     * Returns whatever block returns once it finishes inside AwaitPointerScope.
     */
    suspend fun <R> awaitPointerEvents(
        block: suspend AwaitPointerScope.() -> R,
    ): R
}
