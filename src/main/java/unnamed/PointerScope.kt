/*
 * A restricted-suspension pointer scope: code inside it may suspend only through the scope's own
 * members, which read the current event, size and configuration and await the next event for a
 * chosen pass.
 */
package unnamed

import androidx.compose.ui.input.pointer.PointerEventPass
import kotlin.coroutines.RestrictsSuspension
import androidx.compose.ui.unit.Density

@RestrictsSuspension
interface PointerScope : Density {
    val currentEvent: TouchEvent

    val size: Long

    val touchPadding: PointerSize
        get() = PointerSize.Zero

    val viewConfiguration: ViewConfiguration2

    suspend fun awaitPointerEvent(pass: PointerEventPass = PointerEventPass.Main): TouchEvent

    // The default implementation has no timer and just runs the block
    suspend fun <T> withTimeout(timeMillis: Long, block: suspend PointerScope.() -> T): T =
        block()

    /**
     * The default behaves like withTimeout, so no expiry ever produces null here.
     */
    suspend fun <T> withTimeoutOrNull(timeMillis: Long, block: suspend PointerScope.() -> T): T =
        block()
}
