/*
 * Adapts NetworkModule.provideRetrofit to the Factory interface by turning the ServerAddress into
 * its base URL before the call.
 */
package unnamed;

import dagger.internal.Preconditions;
import com.belrelor.android.app.network.ServerAddress;
import javax.inject.Provider;
import retrofit2.Retrofit;

/**
 * Holds no client of its own. Each get() asks both providers again and calls provideRetrofit
 * anew.
 */
public final class NetworkClientFactory implements Factory<Retrofit> {
  private final NetworkModule module;
  private final Provider<ServerAddress> serverAddressProvider;
  private final Provider<Retrofit.Builder> configProvider;

  public NetworkClientFactory(
      NetworkModule module,
      Provider<ServerAddress> serverAddressProvider,
      Provider<Retrofit.Builder> configProvider) {
    this.module = module;
    this.serverAddressProvider = serverAddressProvider;
    this.configProvider = configProvider;
  }

  public static NetworkClientFactory create(
      NetworkModule module,
      Provider<ServerAddress> serverAddressProvider,
      Provider<Retrofit.Builder> configProvider) {
    return new NetworkClientFactory(module, serverAddressProvider, configProvider);
  }

  /**
   * Static, so a client can be built without a factory instance; checkNotNullFromProvides throws
   * if provideRetrofit returns null.
   */
  public static Retrofit provideClient(
      NetworkModule module, ServerAddress serverAddress, Retrofit.Builder config) {
    return Preconditions.checkNotNullFromProvides(module.provideRetrofit(serverAddress.getBaseUrl(), config));
  }

  @Override
  public Retrofit get() {
    // Each call resolves the server-address provider before the builder provider, and this class
    // keeps neither result.
    return provideClient(module, serverAddressProvider.get(), configProvider.get());
  }
}
