/*
 * Holds a shared Compose Density whose density and font scale are both 1.
 */
package unnamed

import androidx.compose.ui.unit.Density

object SharedDefaults {
    val defaults = Density(1f, 1f)
}
