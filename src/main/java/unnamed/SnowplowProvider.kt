/*
 * Builds an analytics tracker on demand, but returns it only when the snowplow feature flag is on
 * and the build is production. In any other case it logs that the tracker is disabled and returns
 * null. The first tracker that builds without error is cached in cachedTracker, and later loads
 * reuse it. If building throws, the error action logs the message and nothing is cached, so the
 * next load tries again. Tracker construction runs on the injected IO dispatcher.
 */
package unnamed

import android.app.Application
import com.snowplowanalytics.snowplow.network.HttpMethod
import com.snowplowanalytics.snowplow.tracker.LogLevel
import com.belrelor.android.app.logging.LogDispatcher
import com.belrelor.android.app.repository.features.launchdarkly.FeatureFlags
import com.belrelor.android.app.util.BuildUtils
import kotlinx.coroutines.withContext

class SnowplowProvider(
    private val application: Application,
    private val featureFlagService: FeatureFlagService,
    private val ioDispatcher: IoDispatcher = ioDispatcher()
): SuspendLoader<EventIdGenerator?> {
    private var cachedTracker: EventIdGenerator? = null

    override suspend fun load():
    EventIdGenerator? {
        return if (featureFlagService.get(
                FeatureFlags.snowplow
            ) && BuildUtils.isProduction()) {
            cachedTracker
                ?: runWithErrorHandler(tryAction = {
                    createTracker().also { cachedTracker = it }
                }, errorAction = {
                    LogDispatcher.error("SnowplowProviderImpl", "Error ${it.message}")
                })
        } else {
            LogDispatcher.debug("SnowplowProviderImpl", "snowplow is disabled")
            null
        }
    }

    /**
     * withContext moves the tracker setup off the caller's dispatcher.
     */
    private suspend fun createTracker(): EventIdGenerator = withContext(ioDispatcher) {
            val networkConfig =
            NetworkConfiguration(endpoint = "https://collector.example", method = HttpMethod.POST)

            // The log level follows the build: OFF in production and DEBUG otherwise. Because load
            // builds only in production, OFF is the value that takes effect there.
            val trackerConfig =
            TrackerConfig(namespace = "your-app-id")
                .c(true)
                .K(true)
                .G(true)
                .E(true)
                .J(false)
                .H(false)
                .d(false)
                .b(true)
                .f(true)
                .C(false)
                .g(false)
                .I(false)
                .e(false)
                .b0(false)
                .F(if (BuildUtils.isProduction()) LogLevel.OFF else LogLevel.DEBUG)

            val sessionConfig = TrackerSessionConfig()
                .withContinueSession(false)

            ServiceRegistry.getOrCreateService(
                application = application,
                namespace = "ns",
                networkConfig = networkConfig,
                trackerConfig = trackerConfig,
                sessionConfig = sessionConfig
            )
        }

    companion object
}
