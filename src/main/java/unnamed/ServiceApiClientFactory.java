/*
 * Supplies an ApiClient by passing the current ServerAddress and an ApiClient.Builder to
 * ServiceModule3.createApiClient. The factory holds only the module and the two providers. get()
 * reads both providers and calls the static provideService, which both direct callers and factory
 * instances use.
 */
package unnamed;

import com.belrelor.android.app.network.ServerAddress;
import javax.inject.Provider;

public final class ServiceApiClientFactory implements Factory<ApiClient> {
    private final ServiceModule3 module;
    private final Provider<ServerAddress> serverAddressProvider;
    private final Provider<ApiClient.Builder> builderProvider;

    /**
     * Nothing is read from the providers here; the first read happens in get().
     */
    public ServiceApiClientFactory(ServiceModule3 module, Provider<ServerAddress> serverAddressProvider, Provider<ApiClient.Builder> builderProvider) {
        this.module = module;
        this.serverAddressProvider = serverAddressProvider;
        this.builderProvider = builderProvider;
    }

    @Override
    public ApiClient get() {
        // Both providers are asked again on every call, and the building is left to
        // provideService.
        return provideService(module, serverAddressProvider.get(), builderProvider.get());
    }

    /**
     * Builds the same factory as the constructor, for callers that create factories through a
     * static method.
     */
    public static ServiceApiClientFactory create(ServiceModule3 module, Provider<ServerAddress> serverAddressProvider, Provider<ApiClient.Builder> builderProvider) {
        return new ServiceApiClientFactory(module, serverAddressProvider, builderProvider);
    }

    /**
     * The module's result passes through NullChecks.checkNotNull before it is returned.
     */
    public static ApiClient provideService(ServiceModule3 instance, ServerAddress serverAddress, ApiClient.Builder builder) {
        return NullChecks.checkNotNull(instance.createApiClient(serverAddress, builder));
    }
}
