/*
 * Supplies an OkHttpClient by taking one from clientProvider on each get and passing it to
 * NetworkModule.provideClient, so the injected client is whatever the module derives from the
 * provided one.
 */
package unnamed;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;

public final class OkHttpClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  private final Provider<OkHttpClient> clientProvider;

  public OkHttpClientFactory(NetworkModule module,
      Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public OkHttpClient get() {
    return provide(module, clientProvider.get());
  }

  public static OkHttpClientFactory create(NetworkModule module,
      Provider<OkHttpClient> clientProvider) {
    return new OkHttpClientFactory(module, clientProvider);
  }

  /**
   * Throws NullPointerException if provideClient returns null.
   */
  public static OkHttpClient provide(NetworkModule module, OkHttpClient clientProvider) {
    return Preconditions.checkNotNullFromProvides(module.provideClient(clientProvider));
  }
}
