/*
 * Layout event tagged as an in-app display; its data getter returns a private field that starts
 * null.
 */
package unnamed

import com.urbanairship.analytics.EventType

class InAppDisplayEvent : LayoutEvent {
    override val eventType: EventType = EventType.IN_APP_DISPLAY
    private var eventData: DisplayData? = null

    override val data: DisplayData?
        get() = this.eventData
}
