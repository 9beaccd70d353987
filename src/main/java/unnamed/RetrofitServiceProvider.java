package unnamed;

import com.google.gson.Gson;
import com.belrelor.android.app.network.ServerAddress;

public final class RetrofitServiceProvider implements Factory<RemoteService> {
  private final RemoteServiceModule module;

  private final Provider3<ServerAddress> serverAddressProvider;

  /**
   * Supplies the RestClient.Builder that is passed to the module as retrofitBuilder.
   */
  private final Provider3<RestClient.Builder> interceptorFactoryProvider;

  private final Provider3<Gson> gsonProvider;

  public RetrofitServiceProvider(
      RemoteServiceModule module,
      Provider3<ServerAddress> serverAddressProvider,
      Provider3<RestClient.Builder> interceptorFactoryProvider,
      Provider3<Gson> gsonProvider) {
    this.module = module;
    this.serverAddressProvider = serverAddressProvider;
    this.interceptorFactoryProvider = interceptorFactoryProvider;
    this.gsonProvider = gsonProvider;
  }

  public static RemoteService provide(
      RemoteServiceModule module, ServerAddress serverAddress, RestClient.Builder retrofitBuilder, Gson gson) {
    // The module builds the service, and ProvisionChecks.checkNotNull checks the result.
    return ProvisionChecks.checkNotNull(module.provideRemoteService(serverAddress, retrofitBuilder, gson));
  }

  public static RetrofitServiceProvider create(
      RemoteServiceModule module,
      Provider3<ServerAddress> serverAddressProvider,
      Provider3<RestClient.Builder> interceptorFactoryProvider,
      Provider3<Gson> gsonProvider) {
    return new RetrofitServiceProvider(
        module, serverAddressProvider, interceptorFactoryProvider, gsonProvider);
  }

  @Override
  public RemoteService get() {
    // Resolves all three dependencies and builds the service again on every call; nothing is
    // cached here.
    return provide(
        module,
        serverAddressProvider.get(),
        interceptorFactoryProvider.get(),
        gsonProvider.get());
  }
}
