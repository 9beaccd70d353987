/*
 * Shows a generic error box with the unable-to-save message from string resources, padded 16 dp on
 * the start, top and end but not the bottom.
 */
package unnamed

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

object UnableToSaveLambda {
    @Composable
    fun content() {
        GenericErrorBox(
            stringResource(R.string.root_preferences_unable_to_save),
            Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp)
        )
    }
}
