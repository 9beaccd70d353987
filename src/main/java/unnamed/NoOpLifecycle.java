/*
 * A Lifecycle2 whose callbacks all do nothing, shared as one instance from getInstance.
 * getServiceState is the only method that returns a value, and it returns whatever
 * ServiceStates.getDefaultState gives.
 */
package unnamed;

/**
 * A no-op instance of {@link Lifecycle2}.
 */
public final class NoOpLifecycle implements Lifecycle2 {

    private static final NoOpLifecycle INSTANCE = new NoOpLifecycle();

    /**
     * The private constructor keeps INSTANCE the only object of this class.
     */
    private NoOpLifecycle() {}

    public static NoOpLifecycle getInstance() {
        return INSTANCE;
    }

    @Override
    public void onToggle(Boolean engaged) {}

    @Override
    public void onCreate() {}

    @Override
    public void onDestroy() {}

    @Override
    public void start() {}

    @Override
    public void stop() {}

    @Override
    public ServiceState getServiceState() {
        return ServiceStates.getDefaultState();
    }
}
