/*
 * Deprecated holder of a FocusProperties instance, constructible only inside this module.
 */
package unnamed

import androidx.compose.ui.focus.FocusProperties

@Deprecated(message = "Use FocusProperties instead")
class FocusPropertiesWrapper internal constructor(
    private val focusProperties: FocusProperties
)
