/*
 * On registration, installs activity lifecycle callbacks on the application, bridged from a
 * FragmentLifecycleTracker. The tracker gets the tracer named "io.opentelemetry.lifecycle", the
 * visible-screen tracker's previously visible screen, and the time provider. Before that, the
 * tracer passes through tracerTransform, which by default returns it unchanged.
 */
package unnamed

import android.app.Application

class RumLifecycleIntegration : Module {
    private var tracerTransform: (SpanTracer) -> SpanTracer = IdentityTransform
    private var timeProvider: TimeProvider = TimeProvider.DEFAULT

    private fun createLifecycleCallbacks(ctx: ApplicationBinding): Application.ActivityLifecycleCallbacks {
        val dr: ScreenNameTracker = ctx.services.visibleScreenTracker
        val rawTracer = ctx.openTelemetry.getTracer("io.opentelemetry.lifecycle")
        val tracer = tracerTransform(rawTracer)
        return FragmentCallbacksBridge.createActivityLifecycleCallbacks(FragmentLifecycleTracker(
            tracer,
            dr::previouslyVisibleScreen,
            timeProvider
        ))
    }

    override fun register(ctx: ApplicationBinding) {
        ctx.application.registerActivityLifecycleCallbacks(createLifecycleCallbacks(ctx))
    }

    private object IdentityTransform : (SpanTracer) -> SpanTracer {
        override fun invoke(tracer: SpanTracer): SpanTracer = tracer
    }
}
