/*
 * Shared Transport that does nothing: register, start and close have no effect, isRunning is
 * always false and start2 returns null.
 */
package unnamed;

import io.sentry.SentryOptions;

import java.util.List;

public final class NoOpTransport implements Transport {
    /**
     * A single eager instance, and the private constructor forces every caller through
     * getInstance.
     */
    private static final NoOpTransport INSTANCE = new NoOpTransport();

    private NoOpTransport() {
    }

    public static NoOpTransport getInstance() {
        return INSTANCE;
    }

    @Override
    public void register(Hub hub) {
    }

    @Override
    public io.sentry.D start2(Hub hub, List<ConfigHolder> list, SentryOptions options) {
        return null;
    }

    @Override
    public void close() {
    }

    @Override
    public boolean isRunning() {
        return false;
    }

    @Override
    public void start() {
    }
}
