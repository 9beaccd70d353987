/*
 * Builds AirshipWrapper instances for dependency injection. Each get call pulls a fresh
 * FeatureFlagService and CoroutineScope from the two providers and hands them to newService, which
 * constructs a new wrapper.
 */
package unnamed;

import javax.inject.Provider;

public final class AirshipWrapperFactory implements Factory<AirshipWrapper>
{
    private final Provider<FeatureFlagService> storeProvider;
    private final Provider<CoroutineScope> clientProvider;
    
    public AirshipWrapperFactory(final Provider<FeatureFlagService> storeProvider, final Provider<CoroutineScope> clientProvider) {
        this.storeProvider = storeProvider;
        this.clientProvider = clientProvider;
    }
    
    public static AirshipWrapperFactory create(final Provider<FeatureFlagService> provider3, final Provider<CoroutineScope> provider4) {
        return new AirshipWrapperFactory(provider3, provider4);
    }
    
    /**
     * Lets callers that already hold both dependencies build a wrapper without creating a factory;
     * every call returns a new instance.
     */
    public static AirshipWrapper newService(final FeatureFlagService featureFlags2, final CoroutineScope coroutineScope) {
        return new AirshipWrapper(featureFlags2, coroutineScope);
    }
    
    @Override
    public AirshipWrapper get() {
        return newService(this.storeProvider.get(), this.clientProvider.get());
    }
}
