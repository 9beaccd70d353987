/*
 * Builds a slow-rendering tracker from the binding's tracer and the threshold, registers it for
 * the application's activity lifecycle callbacks, and starts it.
 */
package unnamed;

import java.time.Duration;

/**
 * Initializes the instrumentation for reporting slow rendering.
 */
public final class SlowRenderingInitializer implements Instrumentation {

    /**
     * Package-private and read only in install, so a change takes effect only if made before
     * install runs.
     */
    Duration threshold = Duration.ofSeconds(1);

    @Override
    public void install(final ApplicationBinding binding) {
        SlowRenderTracker appObservability =
                new SlowRenderTracker(
                        binding.getTracerProvider().getTracer("io.opentelemetry.slow-rendering"),
                        threshold);

        binding.getApplication().registerActivityLifecycleCallbacks(appObservability);
        appObservability.start();
    }

}
