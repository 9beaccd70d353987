/*
 * Assembles the RUM object. build starts the service container, registers the session timeout
 * tracker with the analytics service, wraps sdk and session provider into the returned result,
 * then installs each collected module with an ApplicationBinding. Modules come from
 * addInstrumentation calls plus, when discovery is enabled, the registry's entries.
 */
package unnamed

import android.app.Application
import io.opentelemetry.android.OpenTelemetryRum

class RumBuilder @JvmOverloads constructor(
    private val application: Application,
    private val sdk: Sdk,
    private val timeoutHandler: SessionTimeoutTracker,
    private val sessionManager: SessionProvider,
    private val discoverInstrumentations: Boolean = true,
    private val serviceManager: ServiceContainer,
) {
    private val instrumentations: MutableList<Module> = mutableListOf()
    /**
     * The analytics service is requested from serviceManager only on first access to lazySdk,
     * which build makes after starting serviceManager.
     */
    private val sdkLazy: Lazy<AnalyticsService> = lazy(SdkLazyInitializer(this))

    private val lazySdk: AnalyticsService by sdkLazy

    private fun collectInstrumentations(): List<Module> {
        if (discoverInstrumentations) {
            // Appends into the shared list, so every call adds the registry's modules again.
            instrumentations.addAll(
                ObjectRegistry.getInstance().getAll(),
            )
        }
        return instrumentations
    }

    fun addInstrumentation(instrumentation: Module): RumBuilder {
        instrumentations.add(instrumentation)
        return this
    }

    fun build(): OpenTelemetryRum {
        serviceManager.start()
        lazySdk.registerListener(timeoutHandler)
        val st = WrappedResult(
            sdk = sdk,
            sessionManager = sessionManager,
        )
        val dt: TelemetryDataSubscriber = st.getPicker()
        val g = ApplicationBinding(application, dt, sessionManager, serviceManager)
        collectInstrumentations().forEach {
            it.install(g)
        }
        return st
    }

    private class SdkLazyInitializer(private val builder: RumBuilder) : () -> AnalyticsService {
        override fun invoke(): AnalyticsService {
            return builder.serviceManager.analyticsService()
        }
    }
}
