package unnamed;

import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;

/**
 * Builds the service from the module, using a fresh config and client taken from their providers.
 */
public final class ServiceProviderFactory3 implements Provider2<Lt2.b> {
  private final ServiceModule3 module;
  private final Provider3<Lt2.b> configProvider;
  private final Provider3<OkHttpClient> clientProvider;

  public ServiceProviderFactory3(ServiceModule3 module, Provider3<Lt2.b> configProvider, Provider3<OkHttpClient> clientProvider) {
    this.module = module;
    this.configProvider = configProvider;
    this.clientProvider = clientProvider;
  }

  public static ServiceProviderFactory3 create(ServiceModule3 module,
                                               Provider3<Lt2.b> configProvider, Provider3<OkHttpClient> clientProvider) {
    return new ServiceProviderFactory3(module, configProvider, clientProvider);
  }

  /**
   * Static so the value can be built without a factory instance.
   */
  public static Lt2.b provideService(ServiceModule3 instance, Lt2.b config, OkHttpClient client) {
    // the module's result is passed through a check before it is handed out
    return Preconditions.checkNotNullFromProvides(instance.provideBuilder(config, client));
  }

  @Override
  public Lt2.b get() {
    // Each call pulls new inputs and builds a new result, with no caching.
    return provideService(module, configProvider.get(), clientProvider.get());
  }
}
