/*
 * A Modifier element that hands its inspector-info lambda to InfoCallbackHolder and keeps a
 * private inner Tag element as its identity.
 */
package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.InspectorInfo

class InspectableModifier(inspectorInfo: InspectorInfo.() -> Unit) :
    InfoCallbackHolder(inspectorInfo), Modifier.Element {
    private val identity = Tag()

    inner class Tag : Modifier.Element
}
