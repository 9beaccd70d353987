package unnamed

/**
 * Sends the app's analytics events to Snowplow: SnowplowEventTracker tracks each event;
 * EventReporter hands events on as report.
 */
interface SnowplowReporter {
    fun trackEvent(heliosEvent: HeliosEvent)

    fun report(heliosEvent: HeliosEvent) = trackEvent(heliosEvent)
}
