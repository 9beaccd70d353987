/*
 * Parses layout properties from JSON once at construction and forwards every LayoutViewProperties
 * read to that parsed object, so each getter returns whatever ViewInfoFactory built.
 */
package unnamed

import com.urbanairship.android.layout.info.s
import com.urbanairship.android.layout.property.EnableBehaviorType
import com.urbanairship.android.layout.property.EventHandler
import com.urbanairship.android.layout.property.ViewType

/**
 * The superclass constructor receives null, not the JSON; every property comes from the delegate.
 */
class DelegatingLayoutInfo @Throws(JsonParseException::class) constructor(json: com.urbanairship.json.c) : s(null), LayoutViewProperties {
    private val delegate: LayoutViewProperties

    init {
        // Runs once per instance; a parse failure surfaces from the constructor, which declares
        // JsonParseException.
        delegate = ViewInfoFactory.create(json)
    }

    override val actions: Border
        get() = delegate.actions
    override val background: ColorValue
        get() = delegate.background
    override val eventHandlers: List<EventHandler>
        get() = delegate.eventHandlers
    override val size: BackgroundBorderStyle
        get() = delegate.size
    override val type: ViewType
        get() = delegate.type
    override val visibility: VisibilityType?
        get() = delegate.visibility
    override val enableBehaviors: List<EnableBehaviorType?>?
        get() = delegate.enableBehaviors
}
