/*
 * Supplies a Retrofit.Builder for injection. get reads the builder and client providers, then
 * provideRetrofit asks the module to combine them and throws NullPointerException if the module
 * returns null.
 */
package unnamed;

import javax.inject.Provider;
import retrofit2.Retrofit;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;

public final class RetrofitFactory implements Factory<Retrofit.Builder> {
    private final NetworkModule module;
    private final Provider<Retrofit.Builder> builder;
    private final Provider<OkHttpClient> client;

    public RetrofitFactory(
            NetworkModule module,
            Provider<Retrofit.Builder> builder,
            Provider<OkHttpClient> client) {
        this.module = module;
        this.builder = builder;
        this.client = client;
    }

    public static RetrofitFactory create(
            NetworkModule module,
            Provider<Retrofit.Builder> builder,
            Provider<OkHttpClient> client) {
        return new RetrofitFactory(module, builder, client);
    }

    public static Retrofit.Builder provideRetrofit(
            NetworkModule module,
            Retrofit.Builder builder,
            OkHttpClient client) {
        return Preconditions.checkNotNullFromProvides(module.withClient(builder, client));
    }

    /**
     * On each call, the builder provider is read before the client provider, and this factory
     * caches neither result.
     */
    @Override
    public Retrofit.Builder get() {
        return provideRetrofit(
                this.module,
                this.builder.get(),
                this.client.get());
    }
}
