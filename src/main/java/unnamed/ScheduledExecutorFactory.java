/*
 * Provides the ScheduledExecutorService returned by SecureTestModule.scheduledExecutorService(),
 * passed through a not-null provisioning check. get() asks the module again on every call.
 */
package unnamed;

import java.util.concurrent.ScheduledExecutorService;

/**
 * Factory class for creating ScheduledExecutorService instance.
 */
public final class ScheduledExecutorFactory implements Factory<ScheduledExecutorService> {
    private final SecureTestModule module;

    public ScheduledExecutorFactory(SecureTestModule module) {
        this.module = module;
    }

    @Override
    public ScheduledExecutorService get() {
        return provideScheduledExecutor(module);
    }

    public static ScheduledExecutorService provideScheduledExecutor(SecureTestModule instance) {
        return ProvisionChecks.checkNotNullFromProvides(instance.scheduledExecutorService());
    }
}
