/*
 * A modifier node that sets focusability each time focus properties are applied, using the current
 * value of the LocalFocusManager composition local.
 */
package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.node.CompositionLocalConsumerModifierNode
import androidx.compose.ui.focus.FocusPropertiesModifierNode
import androidx.compose.ui.input.InputMode
import androidx.compose.ui.node.currentValueOf

class FocusPropertiesNode : Modifier.Node(), CompositionLocalConsumerModifierNode, FocusPropertiesModifierNode {

    /**
     * A getter rather than a stored value, so each read picks up the composition local's current
     * value.
     */
    private val focusState get() = currentValueOf(LocalFocusManager)

    private var canFocus = false

    override fun applyFocusProperties(focusProperties: FocusProperties) {
        // focusable unless the current input mode is touch
        focusProperties.canFocus = focusState.count() != InputMode.Touch
    }

    /**
     * Returns canFocus, which starts false and is not assigned anywhere in this class.
     */
    override fun d2() = canFocus

}
