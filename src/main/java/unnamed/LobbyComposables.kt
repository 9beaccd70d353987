/*
 * Holds shared composable lambdas: button row content showing the submit label, and an empty slot.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

internal object LobbyComposables {
    val primaryButtonLambda: @Composable RowScope.() -> Unit = {
        Text(string(StringIds.submit_to_start_reading))
    }

    val emptyComposable: @Composable () -> Unit = {}
}
