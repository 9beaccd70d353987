/*
 * Dependency-injection factory for ApiService2. get pulls a NetworkRequest2 from its Provider on
 * each call and hands it to the module's createStorageClient. The static provideStorageClient
 * wraps that call in ProvisionChecks.checkNotNull, so a null client fails at provision time.
 */
package unnamed;

import javax.inject.Provider;

public final class StorageClientProvider implements Factory<ApiService2> {
    private final StorageModule module;

    private final Provider<NetworkRequest2> sessionProvider;

    public StorageClientProvider(StorageModule module,
                                 Provider<NetworkRequest2> sessionProvider) {
        this.module = module;
        this.sessionProvider = sessionProvider;
    }

    public static StorageClientProvider create(StorageModule module,
                                               Provider<NetworkRequest2> sessionProvider) {
        return new StorageClientProvider(module, sessionProvider);
    }

    public static ApiService2 provideStorageClient(StorageModule instance,
                                                  NetworkRequest2 session) {
        return ProvisionChecks.checkNotNull(instance.createStorageClient(session));
    }

    @Override
    public ApiService2 get() {
        // The session is fetched from the provider on every call; whether the client is shared
        // depends on the module.
        return provideStorageClient(module, sessionProvider.get());
    }
}
