/*
 * Supplies an ApiClient for injection. Each get() reads a ServerAddress and an ApiClient.Builder
 * from the two providers and passes both to NetworkModule.provideApiClient. The module's result is
 * returned after ProvisionChecks.checkProvided.
 */
package unnamed;

import com.belrelor.android.app.network.ServerAddress;

public final class NetworkApiClientFactory implements ModuleFactory<ApiClient> {
    private final NetworkModule module;
    private final ValueProvider<ServerAddress> serverAddressProvider;
    private final ValueProvider<ApiClient.Builder> optionsProvider;

    public NetworkApiClientFactory(NetworkModule module, ValueProvider<ServerAddress> serverAddressProvider, ValueProvider<ApiClient.Builder> optionsProvider) {
        this.module = module;
        this.serverAddressProvider = serverAddressProvider;
        this.optionsProvider = optionsProvider;
    }

    /**
     * Equivalent to the constructor, offered as a static entry point alongside provideClient.
     */
    public static NetworkApiClientFactory create(NetworkModule module, ValueProvider<ServerAddress> serverAddressProvider, ValueProvider<ApiClient.Builder> optionsProvider) {
        return new NetworkApiClientFactory(module, serverAddressProvider, optionsProvider);
    }

    /**
     * Static, so a client can be built without a factory instance. The module result goes through
     * checkProvided.
     */
    public static ApiClient provideClient(NetworkModule module, ServerAddress serverAddress, ApiClient.Builder builder) {
        return ProvisionChecks.checkProvided(module.provideApiClient(serverAddress, builder));
    }

    @Override
    public ApiClient get() {
        // Nothing is cached, so each call asks both providers and the module again. The server
        // address provider is queried before the builder provider.
        return provideClient(module, serverAddressProvider.get(), optionsProvider.get());
    }
}
