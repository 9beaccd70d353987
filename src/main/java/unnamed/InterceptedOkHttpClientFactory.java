package unnamed;

import java.util.List;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class InterceptedOkHttpClientFactory implements BindingFactory<OkHttpClient> {
    private final OkHttpClientModule module;
    private final BindingProvider<OkHttpClient> clientProvider;
    private final BindingProvider<List<Interceptor>> interceptorsProvider;

    public InterceptedOkHttpClientFactory(OkHttpClientModule module, BindingProvider<OkHttpClient> clientProvider, BindingProvider<List<Interceptor>> interceptorsProvider) {
        this.module = module;
        this.clientProvider = clientProvider;
        this.interceptorsProvider = interceptorsProvider;
    }

    public static InterceptedOkHttpClientFactory create(OkHttpClientModule module, BindingProvider<OkHttpClient> clientProvider, BindingProvider<List<Interceptor>> interceptorsProvider) {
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
