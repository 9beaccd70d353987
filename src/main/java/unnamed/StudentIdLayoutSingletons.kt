/*
 * Holds composable lambdas for the student id screen as singletons: an error box for a failed
 * save, shown inside an animated visibility scope, and four private previews of
 * StudentIdScreenLayout.
 */
package unnamed

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

object StudentIdLayoutSingletons {
    /**
     * The padding is 16dp on start, top and end, with none at the bottom.
     */
    val UnableToSaveText: @Composable AnimatedVisibilityScope.() -> Unit = {
        GenericErrorBox(
            text = stringResource(R.string.root_preferences_unable_to_save),
            modifier = Modifier.padding(
                start = 16.dp,
                top = 16.dp,
                end = 16.dp,
            ),
        )
    }

    /**
     * Every preview passes the same id and no-op callbacks and varies only the second string and
     * the five flags; this one sets only the third flag.
     */
    private val EmptyIdPreview: @Composable () -> Unit = {
        StudentIdScreenLayout(
            "12345678",
            "",
            false,
            false,
            true,
            false,
            false,
            {},
            {},
        )
    }

    /**
     * Differs from ValidIdPreview only in that its fourth flag is true.
     */
    private val EmptyIdErrorPreview: @Composable () -> Unit = {
        StudentIdScreenLayout(
            "12345678",
            "",
            true,
            true,
            false,
            true,
            false,
            {},
            {},
        )
    }

    private val ValidIdPreview: @Composable () -> Unit = {
        StudentIdScreenLayout(
            "12345678",
            "",
            true,
            true,
            false,
            false,
            false,
            {},
            {},
        )
    }

    /**
     * Uses the same flags as ValidIdPreview but passes a non-empty second string.
     */
    private val SameIdsPreview: @Composable () -> Unit = {
        StudentIdScreenLayout(
            "12345678",
            "New and current ids are the same",
            true,
            true,
            false,
            false,
            false,
            {},
            {},
        )
    }
}
