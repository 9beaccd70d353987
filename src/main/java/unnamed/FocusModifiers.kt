package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusProperties

/**
 * Takes the element out of focus traversal; its children keep their own focus behaviour.
 */
fun Modifier.withDisabledFocus(): Modifier = focusProperties { canFocus = false }
