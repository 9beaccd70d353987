/*
 * Models an in-app resolution event whose data comes from a.e applied to key-value pairs; the
 * companion builders produce a "direct_open" variant and a "replaced" variant that also carries
 * the replacement ID.
 */
package unnamed

import com.urbanairship.analytics.EventType
import com.urbanairship.json.a

/**
 * In-app resolution event.
 */
internal class ResolutionEvent(override val data: EventData) : LayoutEvent {
    override val eventType: EventType = EventType.IN_APP_RESOLUTION

    companion object {
        /**
         * Creates the event for the "direct_open" resolution type.
         */
        fun createDirectOpen() = ResolutionEvent(a.e("type" to "direct_open"))

        /**
         * Adds the "replacement_id" key alongside the "replaced" type.
         */
        fun createReplaced(replacementID: String) = ResolutionEvent(
            a.e("type" to "replaced", "replacement_id" to replacementID)
        )
    }
}
