/*
 * Declares a single callback that receives a FocusProperties instance to update.
 */
package unnamed

import androidx.compose.ui.focus.FocusProperties

interface FocusPropertiesUpdater {
    fun applyFocusProperties(focusProperties: FocusProperties)
}
