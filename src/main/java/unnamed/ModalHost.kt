package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable

/**
 * The root a screen's content and the dialogs it opens (THAlertDialog and the like) are composed
 * in, so they share one composition and its locals.
 */
@Composable
fun ModalHost(content: @Composable () -> Unit) {
    Box {
        content()
    }
}
