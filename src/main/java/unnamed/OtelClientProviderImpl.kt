/*
 * Provides an OpenTelemetry tracer only while the Honeycomb feature flag is on, building the
 * client and tracer on first use and caching both. A mutex serializes each getTracer call. A call
 * returns the cached tracer if there is one. Otherwise it reads the flag on the IO dispatcher,
 * builds or reuses the OpenTelemetryRum client on the main dispatcher, and derives an "android"
 * tracer from it. Errors in either step go to runWithErrorHandler, whose handlers only log.
 */
package unnamed

import android.app.Application
import com.belrelor.android.app.logging.LogDispatcher
import com.belrelor.android.app.repository.features.launchdarkly.FeatureFlags
import io.opentelemetry.android.OpenTelemetryRum
import io.opentelemetry.api.trace.Tracer
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Lazily creates the Honeycomb OpenTelemetry client and its tracer while the feature flag is on.
 */
internal class OtelClientProviderImpl(
    private val application: Application,
    private val buildConfig: ReportScheduler,
    private val featureFlagService: FeatureFlagService,
    private val mainDispatcher: IoDispatcher = ValidationDefaults.tertiary,
    private val ioDispatcher: IoDispatcher = ValidationDefaults.secondary,
) : OtelClientProvider {
    /**
     * Cached client, set only after sendTelemetry returns, so later loads reuse it instead of
     * sending again.
     */
    private var config: OpenTelemetryRum? = null
    /**
     * Once non-null, this is returned as is and the flag is not read again.
     */
    private var tracer: Tracer? = null
    /**
     * Held for the whole load, so two concurrent callers cannot both build a client.
     */
    private val mutex = Mutex()

    override suspend fun getTracer(): Tracer? =
        mutex.withLock {
            // A null tracer, for example after a call with the flag off, means the flag is read
            // again on the next call.
            tracer ?: runWithErrorHandler(
                block = {
                    val rum: OpenTelemetryRum? = loadConfig()
                    tracer = rum?.openTelemetry?.tracerProvider()?.tracerBuilder("android")
                        ?.build()
                    LogDispatcher.warn(TAG, "Trace ${tracer != null}")
                    tracer
                },
                errorHandler = { exc ->
                    LogDispatcher.error(TAG, "Error ${exc.message}")
                },
            )
        }

    /**
     * Built anew on each call from buildConfig.authToken().
     */
    fun authHeaders(): Map<String, String> =
        mapOf("Authorization" to "Basic ${buildConfig.authToken()}")

    /**
     * The auth header map is sent as headers only; tags and attributes leave its Authorization
     * entry out.
     */
    private suspend fun sendTelemetry(): OpenTelemetryRum =
        withContext(mainDispatcher) {
            val sessionId = buildConfig.sessionId()
            val headers = authHeaders()
            // The OpenTelemetryRum returned by TelemetryClient.send is the client that loadConfig
            // caches.
            TelemetryClient.send(
                application,
                TelemetryEvent
                    .builder(application)
                    .withEnvironment(buildConfig.environment())
                    .withSessionId(sessionId)
                    .withParentId("")
                    .withBuildVersion(buildConfig.buildVersion())
                    .withPlatform("android")
                    .withEventName("android_metric")
                    .withHeaders(headers)
                    .withTags(headers - "Authorization")
                    .withAttributes(headers - "Authorization")
                    .build()
            )
        }

    private suspend fun loadConfig(): OpenTelemetryRum? {
        val enabled: Boolean =
            withContext(ioDispatcher) {
                featureFlagService.isEnabled(FeatureFlags.honeycombOpenTelemetry)
            }
        // When the flag is off, any cached config stays as it is and is reused if the flag turns
        // on later.
        return if (enabled == false) {
            LogDispatcher.debug(TAG, "Honeycomb is disabled")
            null
        } else {
            // With a cached client, only the tracer is rebuilt.
            config ?: runWithErrorHandler(
                block = {
                    sendTelemetry().also { rum ->
                        config = rum
                    }
                },
                errorHandler = { exc ->
                    LogDispatcher.error(TAG, "Error ${exc.message}")
                },
            )
        }
    }

    private companion object {
        const val TAG = "OtelClientProvider"
    }
}
