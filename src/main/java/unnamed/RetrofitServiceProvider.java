/*
 * Creates the RemoteService by passing a server address, a RestClient.Builder and a Gson instance
 * to RemoteServiceModule. A factory instance keeps a Provider for each input and resolves all
 * three on every get(), then calls the static provide. provide can also be called directly with
 * resolved values, and it checks the module's result with ProvisionChecks.
 */
package unnamed;

import com.google.gson.Gson;
import com.belrelor.android.app.network.ServerAddress;
import javax.inject.Provider;

public final class RetrofitServiceProvider implements Factory<RemoteService> {
  private final RemoteServiceModule module;

  private final Provider<ServerAddress> serverAddressProvider;

  /**
   * Despite its name, this supplies the RestClient.Builder that provide hands to the module.
   */
  private final Provider<RestClient.Builder> interceptorFactoryProvider;

  private final Provider<Gson> gsonProvider;

  public RetrofitServiceProvider(
      RemoteServiceModule module,
      Provider<ServerAddress> serverAddressProvider,
      Provider<RestClient.Builder> interceptorFactoryProvider,
      Provider<Gson> gsonProvider) {
    this.module = module;
    this.serverAddressProvider = serverAddressProvider;
    this.interceptorFactoryProvider = interceptorFactoryProvider;
    this.gsonProvider = gsonProvider;
  }

  public static RemoteService provide(
      RemoteServiceModule module, ServerAddress serverAddress, RestClient.Builder retrofitBuilder, Gson gson) {
    return ProvisionChecks.checkNotNull(module.provideRemoteService(serverAddress, retrofitBuilder, gson));
  }

  public static RetrofitServiceProvider create(
      RemoteServiceModule module,
      Provider<ServerAddress> serverAddressProvider,
      Provider<RestClient.Builder> interceptorFactoryProvider,
      Provider<Gson> gsonProvider) {
    return new RetrofitServiceProvider(
        module, serverAddressProvider, interceptorFactoryProvider, gsonProvider);
  }

  @Override
  public RemoteService get() {
    // The three providers are read in argument order on each call, and nothing is cached here, so
    // repeated calls may yield different services.
    return provide(
        module,
        serverAddressProvider.get(),
        interceptorFactoryProvider.get(),
        gsonProvider.get());
  }
}
