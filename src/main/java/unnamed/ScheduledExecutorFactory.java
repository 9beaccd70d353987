package unnamed;

import java.util.concurrent.ScheduledExecutorService;

/**
 * Factory class for creating ScheduledExecutorService instance.
 */
public final class ScheduledExecutorFactory implements Factory<ScheduledExecutorService> {
    /**
     * Returns the module's executor. A null from the module is rejected by the provides check
     * rather than injected.
     */
    public static ScheduledExecutorService provideScheduledExecutor(SecureTestModule instance) {
        return ProvisionChecks.checkNotNullFromProvides(instance.scheduledExecutorService());
    }
}
