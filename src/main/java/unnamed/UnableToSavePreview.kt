/*
 * Shows the unable-to-save message from string resources in a GenericErrorBox, padded 16 dp at
 * start, top and end but not at the bottom. Because it is an AnimatedVisibilityScope extension, it
 * can only be called inside such a scope, such as AnimatedVisibility content.
 */
package unnamed

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

object UnableToSavePreview {
    @Composable
    @Suppress("ComposableNaming")
    fun AnimatedVisibilityScope.Content() {
        GenericErrorBox(
            text = stringResource(R.string.root_preferences_unable_to_save),
            modifier = Modifier
                .padding(
                    start = 16.dp,
                    top = 16.dp,
                    end = 16.dp,
                )
        )
    }
}
