package unnamed

import androidx.compose.ui.text.Placeholder

/** The placeholder an inline content slot reserves in the text: Compose's Placeholder. */
typealias InlinePlaceholder = Placeholder
