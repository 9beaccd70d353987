/*
 * Produces an OkHttpClient by having OkHttpClientModule.withInterceptors combine a base client
 * with a list of interceptors. Both inputs come from their providers on every get. The static
 * provideOkHttpClient checks the result with ProvisionChecks.checkNotNull. How the interceptors
 * are attached is left to the module.
 */
package unnamed;

import java.util.List;

import javax.inject.Provider;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class InterceptedOkHttpClientFactory implements Factory<OkHttpClient> {
    private final OkHttpClientModule module;
    /**
     * The base client, which comes from its own provider and is separate from the client this
     * factory returns.
     */
    private final Provider<OkHttpClient> clientProvider;
    private final Provider<List<Interceptor>> interceptorsProvider;

    public InterceptedOkHttpClientFactory(OkHttpClientModule module, Provider<OkHttpClient> clientProvider, Provider<List<Interceptor>> interceptorsProvider) {
        this.module = module;
        this.clientProvider = clientProvider;
        this.interceptorsProvider = interceptorsProvider;
    }

    public static InterceptedOkHttpClientFactory create(OkHttpClientModule module, Provider<OkHttpClient> clientProvider, Provider<List<Interceptor>> interceptorsProvider) {
        return new InterceptedOkHttpClientFactory(module, clientProvider, interceptorsProvider);
    }

    public static OkHttpClient provideOkHttpClient(OkHttpClientModule module, OkHttpClient okHttpClient, List<Interceptor> list) {
        return ProvisionChecks.checkNotNull(module.withInterceptors(okHttpClient, list));
    }

    @Override
    public OkHttpClient get() {
        return provideOkHttpClient(this.module, this.clientProvider.get(), this.interceptorsProvider.get());
    }
}
