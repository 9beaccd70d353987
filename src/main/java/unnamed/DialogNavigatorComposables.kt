/*
 * Holds one shared composable for dialog navigator entries that draws nothing, and hands it out
 * through the getter.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

internal object DialogNavigatorComposables {
    private val dialogNavigatorLambda: @Composable (NavBackStackEntry) -> Unit = {}

    fun getDialogNavigatorLambda(): @Composable (NavBackStackEntry) -> Unit {
        return dialogNavigatorLambda
    }
}
