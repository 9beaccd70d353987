/*
 * Provides a Retrofit.Builder for injection by passing a base builder, a Gson converter factory
 * and a WebSocketDecoder to NetworkModule.provideRetrofitBuilder. get() takes a fresh value from
 * each provider on every call and delegates to the static provideSessionConfig. The returned
 * builder goes through a not-null provisioning check.
 */
package unnamed;

import javax.inject.Provider;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class RetrofitBuilderFactory implements Factory<Retrofit.Builder> {
    private final NetworkModule module;

    private final Provider<Retrofit.Builder> configProvider;

    private final Provider<GsonConverterFactory> requestProvider;

    private final Provider<WebSocketDecoder> versionProvider;

    public RetrofitBuilderFactory(NetworkModule module, Provider<Retrofit.Builder> configProvider,
            Provider<GsonConverterFactory> requestProvider,
            Provider<WebSocketDecoder> versionProvider) {
        this.module = module;
        this.configProvider = configProvider;
        this.requestProvider = requestProvider;
        this.versionProvider = versionProvider;
    }

    @Override
    public Retrofit.Builder get() {
        // The three providers are resolved here, on each get, not at construction time.
        return provideSessionConfig(module, configProvider.get(), requestProvider.get(), versionProvider.get());
    }

    public static RetrofitBuilderFactory create(NetworkModule module,
            Provider<Retrofit.Builder> configProvider,
            Provider<GsonConverterFactory> requestProvider,
            Provider<WebSocketDecoder> versionProvider) {
        return new RetrofitBuilderFactory(module, configProvider, requestProvider, versionProvider);
    }

    public static Retrofit.Builder provideSessionConfig(NetworkModule instance,
            Retrofit.Builder configProvider,
            GsonConverterFactory converter, WebSocketDecoder webSocketDecoder) {
        return ProvisionChecks.checkNotNullFromProvides(instance.provideRetrofitBuilder(configProvider, converter, webSocketDecoder));
    }
}
