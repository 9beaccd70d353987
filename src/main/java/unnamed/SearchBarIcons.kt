/*
 * Holds the default search bar placeholder: a localized "search" label drawn at 70% opacity.
 */
package unnamed

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.stringResource

/**
 * Search Bar Icons
 */
object SearchBarIcons {
    /**
     * Default search placeholder text
     */
    val searchIcon: @Composable () -> Unit =
        @Composable {
            // Looked up during composition, so it follows the current locale.
            val placeHolder = stringResource(StringIds.search)
            Text(text = placeHolder, modifier = Modifier.alpha(alpha = .7f))
        }
}
