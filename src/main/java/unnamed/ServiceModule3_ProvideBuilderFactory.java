/*
 * Supplies a Retrofit.Builder on demand by pulling a builder and an OkHttpClient from their
 * providers and passing both to the module's provideBuilder.
 */
package unnamed;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public final class ServiceModule3_ProvideBuilderFactory implements Factory<Retrofit.Builder> {
  private final ServiceModule3 module;
  private final Provider<Retrofit.Builder> configProvider;
  private final Provider<OkHttpClient> clientProvider;

  public ServiceModule3_ProvideBuilderFactory(ServiceModule3 module, Provider<Retrofit.Builder> configProvider, Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.configProvider = configProvider;
    this.clientProvider = clientProvider;
  }

  /**
   * Only wraps the constructor; arguments are stored unchecked, so a null module fails only when
   * get runs.
   */
  public static ServiceModule3_ProvideBuilderFactory create(ServiceModule3 module,
                                               Provider<Retrofit.Builder> configProvider, Provider<OkHttpClient> clientProvider) {
    return new ServiceModule3_ProvideBuilderFactory(module, configProvider, clientProvider);
  }

  /**
   * Static, so a caller can build the value without a factory instance; a null from provideBuilder
   * makes the check throw instead of being returned.
   */
  public static Retrofit.Builder provideService(ServiceModule3 instance, Retrofit.Builder config, OkHttpClient client) {
    // the module's result is passed through a check before it is handed out
    return Preconditions.checkNotNullFromProvides(instance.provideBuilder(config, client));
  }

  @Override
  public Retrofit.Builder get() {
    // Each call asks both providers anew, config first and then client, and nothing is cached
    // here.
    return provideService(module, configProvider.get(), clientProvider.get());
  }
}
