/*
 * Dagger factory that builds a Retrofit through the module's buildRetrofit, taking the server
 * address and builder from providers.
 */
package unnamed;

import dagger.internal.Preconditions;
import com.belrelor.android.app.network.ServerAddress;
import javax.inject.Provider;

public final class NetworkModule_BuildRetrofitFactory implements Factory<Retrofit> {
    private final NetworkModule module;
    private final Provider<ServerAddress> serverAddress;
    private final Provider<Retrofit.Builder> clientBuilder;

    public NetworkModule_BuildRetrofitFactory(NetworkModule module, Provider<ServerAddress> serverAddress, Provider<Retrofit.Builder> clientBuilder) {
        this.module = module;
        this.serverAddress = serverAddress;
        this.clientBuilder = clientBuilder;
    }

    @Override
    public Retrofit get() {
        // Each get obtains both inputs from the providers again and calls buildRetrofit anew with
        // them.
        return provideClient(this.module, this.serverAddress.get(), this.clientBuilder.get());
    }

    public static NetworkModule_BuildRetrofitFactory create(NetworkModule module, Provider<ServerAddress> serverAddress, Provider<Retrofit.Builder> clientBuilder) {
        return new NetworkModule_BuildRetrofitFactory(module, serverAddress, clientBuilder);
    }

    public static Retrofit provideClient(NetworkModule instance, ServerAddress serverAddress, Retrofit.Builder clientBuilder) {
        // Throws if buildRetrofit returns null, so a provider method cannot pass null into the
        // graph.
        return Preconditions.checkNotNullFromProvides(instance.buildRetrofit(serverAddress, clientBuilder));
    }
}
