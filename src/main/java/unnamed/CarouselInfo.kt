/*
 * Reads a carousel layout from JSON: a required list of items, each wrapped as an n from its map,
 * an optional disable-swipe flag and optional gestures. The shared view properties, from type and
 * visibility through actions and size, come from a second object that ViewInfoFactory builds from
 * the same JSON. Every one of those getters forwards to that object.
 */
package unnamed

import com.urbanairship.android.layout.info.n
import com.urbanairship.android.layout.property.EnableBehaviorType
import com.urbanairship.android.layout.property.EventHandler
import com.urbanairship.android.layout.property.ViewType
import com.urbanairship.android.layout.property.d
import com.urbanairship.json.JsonList

public class CarouselInfo @Throws(JsonParseException2::class) constructor(json: com.urbanairship.json.c
) : ChildItemsLayoutInfo<n>(), LayoutInfoSource {
    /**
     * This is initialized first, so a failure in the factory's parse throws before 'items' is
     * checked.
     */
    private val delegate: LayoutInfoSource = ViewInfoFactory.fromJson(json)

    private val itemList: List<n> =
        ((json.h("items") ?: throw JsonParseException2("Missing required field: 'items'"))
            .a0() as JsonList)
            .map { item -> n(item.requireMap()) }

    /**
     * A missing key gives false.
     */
    public val isDisableSwipe: Boolean = json.h("disable_swipe")?.b(false) ?: false

    public val gestures: List<d>? = com.urbanairship.json.a.f(json, "gestures")?.let { gestureList ->
        d.a.b(gestureList)
    }

    override val items: List<n> = itemList

    override fun getType(): ViewType {
        return delegate.getType()
    }

    override fun getVisibility(): VisibilityType? {
        return delegate.getVisibility()
    }

    override fun getBackground(): ViewBackground? {
        return delegate.getBackground()
    }

    override fun getEnableBehaviors(): List<EnableBehaviorType?>? {
        return delegate.getEnableBehaviors()
    }

    override fun getEventHandlers(): List<EventHandler?>? {
        return delegate.getEventHandlers()
    }

    override val actions: BorderStyle
        get() = delegate.actions

    override val size: SizeSpec
        get() = delegate.size
}
