/*
 * Produces an OkHttpClient: on each get it takes a base client and an interceptor list from its
 * two providers and passes both to the module's buildClient. The static provide makes the same
 * call with values supplied directly, and create just wraps the constructor.
 */
package unnamed;

import dagger.internal.Preconditions;
import java.util.List;

import javax.inject.Provider;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class ServiceModule3_BuildClientFactory implements Factory<OkHttpClient> {
  private final ServiceModule3 module;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<List<Interceptor>> interceptorsProvider;

  public ServiceModule3_BuildClientFactory(ServiceModule3 module,
      Provider<OkHttpClient> clientProvider,
      Provider<List<Interceptor>> interceptorsProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.interceptorsProvider = interceptorsProvider;
  }

  @Override
  public OkHttpClient get() {
    // Both providers are queried on every get, the client provider before the interceptor
    // provider.
    return provide(module, clientProvider.get(), interceptorsProvider.get());
  }

  public static ServiceModule3_BuildClientFactory create(ServiceModule3 module,
      Provider<OkHttpClient> clientProvider,
      Provider<List<Interceptor>> interceptorsProvider) {
    return new ServiceModule3_BuildClientFactory(module, clientProvider, interceptorsProvider);
  }

  public static OkHttpClient provide(ServiceModule3 instance, OkHttpClient client,
      List<Interceptor> interceptors) {
    // A null from buildClient throws NullPointerException instead of being returned.
    return Preconditions.checkNotNull(instance.buildClient(client, interceptors));
  }
}
