package unnamed

import com.snowplowanalytics.snowplow.tracker.LogLevel

/**
 * A Snowplow tracker's settings: the app id its events are sent under ([namespace]), its log level
 * (F), and the switches that SnowplowProvider sets by their shortened setter names, kept by those names.
 */
class TrackerConfig(val namespace: String) : SerialMarker {
    val switches = linkedMapOf<String, Boolean>()
    var logLevel = LogLevel.OFF
        private set

    private fun set(name: String, on: Boolean) = apply { switches[name] = on }

    fun b(on: Boolean) = set("b", on)
    fun b0(on: Boolean) = set("b0", on)
    fun c(on: Boolean) = set("c", on)
    fun C(on: Boolean) = set("C", on)
    fun d(on: Boolean) = set("d", on)
    fun e(on: Boolean) = set("e", on)
    fun E(on: Boolean) = set("E", on)
    fun f(on: Boolean) = set("f", on)
    fun g(on: Boolean) = set("g", on)
    fun G(on: Boolean) = set("G", on)
    fun H(on: Boolean) = set("H", on)
    fun I(on: Boolean) = set("I", on)
    fun J(on: Boolean) = set("J", on)
    fun K(on: Boolean) = set("K", on)
    fun F(level: LogLevel) = apply { logLevel = level }
}
