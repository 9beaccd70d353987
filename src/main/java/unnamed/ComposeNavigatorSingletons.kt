/*
 * Holds one shared navigator content lambda that renders nothing for any back stack entry.
 */
package unnamed

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

object ComposeNavigatorSingletons {

    val composeNavigatorContent: @Composable (AnimatedContentScope.(NavBackStackEntry) -> Unit) = { }
}
