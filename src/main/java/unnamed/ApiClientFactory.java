/*
 * Supplies a Retrofit client for dependency injection by passing a ServerAddress and a
 * Retrofit.Builder to the module's buildRetrofit. get() reads both providers afresh on each call
 * and goes through the static provideApiClient, which can also be called directly with plain
 * values.
 */
package unnamed;

import javax.inject.Provider;
import retrofit2.Retrofit;
import dagger.internal.Preconditions;
import com.belrelor.android.app.network.ServerAddress;

public final class ApiClientFactory implements Factory<Retrofit> {
    private final ApiModule module;
    private final Provider<ServerAddress> serverAddress;
    private final Provider<Retrofit.Builder> options;

    public ApiClientFactory(ApiModule module, Provider<ServerAddress> serverAddress, Provider<Retrofit.Builder> options) {
        this.module = module;
        this.serverAddress = serverAddress;
        this.options = options;
    }

    public static ApiClientFactory create(ApiModule module, Provider<ServerAddress> serverAddress, Provider<Retrofit.Builder> options) {
        return new ApiClientFactory(module, serverAddress, options);
    }

    public static Retrofit provideApiClient(ApiModule module, ServerAddress serverAddress, Retrofit.Builder options) {
        // A null from buildRetrofit is rejected here by Preconditions.checkNotNull rather than
        // injected.
        return Preconditions.checkNotNull(module.buildRetrofit(serverAddress, options));
    }

    @Override
    public Retrofit get() {
        return provideApiClient(this.module, this.serverAddress.get(), this.options.get());
    }
}
