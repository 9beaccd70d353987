/*
 * Declares read-only layout properties: a view type, an optional visibility, event handlers,
 * enable behaviors, background, and size and actions typed as BackgroundBorderStyle and Border.
 */
package unnamed

import com.urbanairship.android.layout.property.EnableBehaviorType
import com.urbanairship.android.layout.property.EventHandler
import com.urbanairship.android.layout.property.ViewType

interface LayoutInfoSource {
    val visibility: VisibilityType?
    val type: ViewType
    val size: BackgroundBorderStyle
    val actions: Border?
    val eventHandlers: List<EventHandler>?
    val enableBehaviors: List<com.urbanairship.android.layout.property.EnableBehaviorType>?
    val background: ColorValue?
}
