/*
 * Represents a trigger input as either a typed event with optional JSON data and a numeric value
 * (default 1.0) or a trigger state change. Shared getters return the event's data, or null for a
 * state change.
 */
package unnamed

import com.urbanairship.automation.EventAutomationTriggerType
import com.urbanairship.json.JsonValue

/**
 * Internal trigger event types.
 */
internal sealed class AutomationTriggerEvent {
    val eventData: JsonValue?
        get() = when (this) {
            is StateChanged -> null
            is Event -> data
        }

    val isStateChanged: Boolean get() = this is StateChanged

    data class Event(
        val triggerType: EventAutomationTriggerType,
        val data: JsonValue? = null,
        val value: Double = 1.0
    ) : AutomationTriggerEvent()

    data class StateChanged(val state: TriggerState) : AutomationTriggerEvent()
}
