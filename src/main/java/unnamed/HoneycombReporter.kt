package unnamed

/**
 * Sends the app's analytics events to Honeycomb (OpenTelemetry): OtelHeliosTelemetry sends each
 * event and flushes; EventReporter hands events on as report.
 */
interface HoneycombReporter {
    fun sendEvent(heliosEvent: HeliosEvent)

    fun flush()

    fun report(heliosEvent: HeliosEvent) = sendEvent(heliosEvent)
}
