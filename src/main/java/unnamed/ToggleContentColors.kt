package unnamed

import androidx.compose.ui.graphics.Color

/**
 * Content colors for the unselected and selected states.
 */
class ToggleContentColors(
    val unselectedContent: Color,
    val selectedContent: Color,
)
