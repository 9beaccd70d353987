package unnamed

import com.belrelor.android.app.util.metrics.LogLevel

/**
 * The reported name of a metric event, in snake case, with the level it is logged at.
 */
class EventName(constantName: String, private val level: LogLevel) {
    private val value = constantName.replace(Regex("([a-z0-9])([A-Z])"), "$1_$2").lowercase()

    fun logLevel(): LogLevel = level

    /**
     * The keys every report of this event starts with.
     */
    fun toMap(): Map<String, Any> = mapOf("event_name" to value, "log_level" to level.name.lowercase())

    override fun toString(): String = value
}
