/*
 * Supplies a ServerClockSync by asking ServerTimeModule.createServerTimeRepository for one. create
 * and the constructor only store the module and five providers. Each get() pulls one value from
 * every provider and passes them, in a fixed order, to the static provide, which calls the module
 * and checks its answer. Nothing is kept between calls, so every get() returns whatever the module
 * builds from a fresh set of inputs.
 */
package unnamed;

import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds a ServerClockSync through the module, with dependencies supplied by the injected
 * providers.
 */
public final class ServerClockSyncFactory implements Factory<ServerClockSync> {
    /**
     * The module is kept as given and called again on every get(); none of its results are stored
     * here.
     */
    private final ServerTimeModule module;
    private final Provider<ServerTimeApi> apiProvider;
    private final Provider<IoDispatcher> ioDispatcherProvider;
    private final Provider<BackoffTracker> backoffProvider;
    private final Provider<Clock> clockProvider;
    private final Provider<MetricManager> metricManagerProvider;

    public ServerClockSyncFactory(ServerTimeModule module,
                            Provider<ServerTimeApi> apiProvider,
                            Provider<IoDispatcher> ioDispatcherProvider,
                            Provider<BackoffTracker> backoffProvider,
                            Provider<Clock> clockProvider,
                            Provider<MetricManager> metricManagerProvider) {
        this.module = module;
        this.apiProvider = apiProvider;
        this.ioDispatcherProvider = ioDispatcherProvider;
        this.backoffProvider = backoffProvider;
        this.clockProvider = clockProvider;
        this.metricManagerProvider = metricManagerProvider;
    }

    public static ServerClockSyncFactory create(
            ServerTimeModule module,
            Provider<ServerTimeApi> apiProvider,
            Provider<IoDispatcher> ioDispatcherProvider,
            Provider<BackoffTracker> backoffProvider,
            Provider<Clock> clockProvider,
            Provider<MetricManager> metricManagerProvider) {
        return new ServerClockSyncFactory(module, apiProvider, ioDispatcherProvider, backoffProvider, clockProvider, metricManagerProvider);
    }

    /**
     * Static form for callers that already hold the dependencies. The result is passed through
     * Preconditions.checkNotNull.
     */
    public static ServerClockSync provide(
            ServerTimeModule module,
            ServerTimeApi api,
            IoDispatcher ioDispatcher,
            BackoffTracker backoff,
            Clock clock,
            MetricManager metricManager) {
        // The module method's result is returned as the ServerClockSync; a null answer makes
        // checkNotNull throw NullPointerException instead of reaching the caller.
        return Preconditions.checkNotNull(
                module.createServerTimeRepository(api, ioDispatcher, backoff, clock, metricManager)
        );
    }

    @Override
    public ServerClockSync get() {
        // Java evaluates the arguments left to right, so the providers are read in order from the
        // api to the metric manager on each call.
        return provide(
                this.module,
                this.apiProvider.get(),
                this.ioDispatcherProvider.get(),
                this.backoffProvider.get(),
                this.clockProvider.get(),
                this.metricManagerProvider.get()
        );
    }
}
