/*
 * Maps a g7.a value to a list of ar.a values, each built from an EventAutomationTriggerType and a
 * payload read from the input. For the g7.a.a subtype, the EventType returned by b() picks the
 * trigger type: most types map to one entry of the same name, a custom event maps to two, and any
 * type without a case yields null. The g7.a.b subtype always yields one SCREEN entry whose payload
 * is JsonValue.n0 applied to a(). Nothing is kept between calls, so the result depends only on the
 * input.
 */
package unnamed

import com.urbanairship.analytics.EventType
import com.urbanairship.automation.EventAutomationTriggerType
import com.urbanairship.json.JsonValue

/**
 * Returns null, not an empty list, when the EventType has no case; every list it does return holds
 * one or two entries.
 */
fun g7.a.toAutomationEvents(): List<ar.a>? {
    // Binding the receiver to event lets each is branch smart-cast it; with no else branch, the
    // compiler accepts this only because the two subtypes cover every g7.a.
    return when (val event = this) {
        is g7.a.a -> {
            when (event.b()) {
                EventType.CUSTOM_EVENT -> {
                    // A custom event yields two entries built from the same a() payload, the count
                    // entry first and the value entry second.
                    val primary = ar.a(
                        EventAutomationTriggerType.CUSTOM_EVENT_COUNT,
                        event.a()
                    )
                    // When c() is null the value falls back to 1.0, so an event with no value
                    // still adds 1.0; a c() of 25.0 gives 25.0.
                    val secondary = ar.a(
                        EventAutomationTriggerType.CUSTOM_EVENT_VALUE,
                        event.a(),
                        event.c() ?: 1.0
                    )
                    listOf(primary, secondary)
                }

                // Each remaining case maps to the single trigger type of the same name, with a()
                // as the payload.
                EventType.REGION_ENTER -> listOf(
                    ar.a(
                        EventAutomationTriggerType.REGION_ENTER,
                        event.a()
                    )
                )

                EventType.REGION_EXIT -> listOf(
                    ar.a(
                        EventAutomationTriggerType.REGION_EXIT,
                        event.a()
                    )
                )

                EventType.FEATURE_FLAG_INTERACTION -> listOf(
                    ar.a(
                        EventAutomationTriggerType.FEATURE_FLAG_INTERACTION,
                        event.a()
                    )
                )

                // The in-app cases below likewise yield exactly one entry each.
                EventType.IN_APP_DISPLAY -> listOf(
                    ar.a(
                        EventAutomationTriggerType.IN_APP_DISPLAY,
                        event.a()
                    )
                )

                EventType.IN_APP_RESOLUTION -> listOf(
                    ar.a(
                        EventAutomationTriggerType.IN_APP_RESOLUTION,
                        event.a()
                    )
                )

                EventType.IN_APP_BUTTON_TAP -> listOf(
                    ar.a(
                        EventAutomationTriggerType.IN_APP_BUTTON_TAP,
                        event.a()
                    )
                )

                EventType.IN_APP_PERMISSION_RESULT -> listOf(
                    ar.a(
                        EventAutomationTriggerType.IN_APP_PERMISSION_RESULT,
                        event.a()
                    )
                )

                EventType.IN_APP_FORM_DISPLAY -> listOf(
                    ar.a(
                        EventAutomationTriggerType.IN_APP_FORM_DISPLAY,
                        event.a()
                    )
                )

                EventType.IN_APP_FORM_RESULT -> listOf(
                    ar.a(
                        EventAutomationTriggerType.IN_APP_FORM_RESULT,
                        event.a()
                    )
                )

                EventType.IN_APP_GESTURE -> listOf(
                    ar.a(
                        EventAutomationTriggerType.IN_APP_GESTURE,
                        event.a()
                    )
                )

                EventType.IN_APP_PAGER_COMPLETED -> listOf(
                    ar.a(
                        EventAutomationTriggerType.IN_APP_PAGER_COMPLETED,
                        event.a()
                    )
                )

                EventType.IN_APP_PAGER_SUMMARY -> listOf(
                    ar.a(
                        EventAutomationTriggerType.IN_APP_PAGER_SUMMARY,
                        event.a()
                    )
                )

                EventType.IN_APP_PAGE_SWIPE -> listOf(
                    ar.a(
                        EventAutomationTriggerType.IN_APP_PAGE_SWIPE,
                        event.a()
                    )
                )

                EventType.IN_APP_PAGE_VIEW -> listOf(
                    ar.a(
                        EventAutomationTriggerType.IN_APP_PAGE_VIEW,
                        event.a()
                    )
                )

                EventType.IN_APP_PAGE_ACTION -> listOf(
                    ar.a(
                        EventAutomationTriggerType.IN_APP_PAGE_ACTION,
                        event.a()
                    )
                )

                else -> null
            }
        }

        is g7.a.b -> listOf(
            ar.a(
                EventAutomationTriggerType.SCREEN,
                JsonValue.n0(event.a())
            )
        )
    }
}
