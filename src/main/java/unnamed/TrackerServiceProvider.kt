package unnamed

import android.content.Context

/**
 * The Snowplow services of one tracker namespace (ServiceRegistry keeps one a namespace): the tracker,
 * made from the network settings and the tracker settings among [configurations], and the service
 * that events are tracked with (TrackerService). New configurations make a new tracker.
 */
class TrackerServiceProvider(
    context: Context,
    val namespace: String,
    private var network: HttpRequestConfig,
    private var configurations: List<SerialMarker>,
) {
    private var tracker: Tracker? = makeTracker()
    private val service = TrackerService(this)

    fun getService(): EventIdGenerator = service

    fun isInitialized(): Boolean = tracker != null

    fun tracker(): Tracker = tracker ?: makeTracker().also { tracker = it }

    /** Takes the network settings among [configurations] in place of the old ones, and the others. */
    fun updateConfigurations(configurations: List<SerialMarker>) {
        configurations.filterIsInstance<HttpRequestConfig>().lastOrNull()?.let { network = it }
        this.configurations = configurations.filter { it !is HttpRequestConfig }
        tracker = makeTracker()
    }

    private fun makeTracker(): Tracker {
        val settings = configurations.filterIsInstance<TrackerConfig>().lastOrNull()
        LoggerRegistry.logLevel = settings?.logLevel ?: LoggerRegistry.logLevel
        return Tracker(namespace, settings?.namespace.orEmpty(), network.endpoint.orEmpty())
    }
}
