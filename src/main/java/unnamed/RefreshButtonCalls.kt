package unnamed

import androidx.compose.ui.platform.ComposeView

/** The retry button of a screen whose content failed to load, shown in a ComposeView of a layout. */
object RefreshButton {
    @JvmStatic
    fun bind(view: ComposeView, onRefresh: () -> Unit) {
        view.setContent { RefreshButton(onRefresh = onRefresh) }
    }
}
