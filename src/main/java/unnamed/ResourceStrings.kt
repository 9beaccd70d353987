package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/** The text of a string resource, as composables read it. */
object ResourceStrings {
    @Composable
    fun string(id: Int): String = stringResource(id)
}

/** [ResourceStrings.string] where composables call it as a top-level function. */
@Composable
fun resourceString(id: Int): String = stringResource(id)
