package unnamed

import android.content.SharedPreferences
import com.belrelor.android.app.metrics.periodic_metrics.TimedEvent
import java.time.Instant

/** When each [TimedEvent] last happened, kept in the event-time preferences under the event's key. */
open class EventTimeTracker(private val preferences: SharedPreferences, private val clock: Clock) {

    open fun recordEventTime(event: TimedEvent) {
        preferences.edit().putLong(event.key, clock.currentTimeMillis()).apply()
    }

    /** The time [event] was last recorded, or null if it never was. */
    open fun lastEventTime(event: TimedEvent): Instant? =
        if (preferences.contains(event.key)) Instant.ofEpochMilli(preferences.getLong(event.key, 0)) else null
}
