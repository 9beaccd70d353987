package unnamed

import androidx.compose.ui.unit.Density

/** The density that LayoutDirectionProvider extends: Compose's public Density. */
typealias Density3 = Density
