/*
 * Factory that builds a ContentIdMapApi by resolving a ServerAddress and a
 * Retrofit.RetrofitBuilder from their Providers on each get call and passing both to the module. A
 * null result from the module is rejected by Preconditions.checkNotNull.
 */
package unnamed;

import dagger.internal.Preconditions;
import com.belrelor.android.app.network.ServerAddress;
import javax.inject.Provider;

public final class ServerProvider implements Factory<ContentIdMapApi> {
  private final ContentApiModule module;
  private final Provider<ServerAddress> addressProvider;
  private final Provider<Retrofit.RetrofitBuilder> clientProvider;

  public ServerProvider(
      ContentApiModule module,
      Provider<ServerAddress> addressProvider,
      Provider<Retrofit.RetrofitBuilder> modelProvider) {
    this.module = module;
    this.addressProvider = addressProvider;
    // The parameter modelProvider is stored as clientProvider; both names refer to the same
    // Provider.
    this.clientProvider = modelProvider;
  }

  public static ServerProvider create(
      ContentApiModule module,
      Provider<ServerAddress> addressProvider,
      Provider<Retrofit.RetrofitBuilder> modelProvider) {
    return new ServerProvider(module, addressProvider, modelProvider);
  }

  public static ContentIdMapApi provide(
      ContentApiModule module, ServerAddress address, Retrofit.RetrofitBuilder model) {
    return Preconditions.checkNotNull(
        module.provideContentApi(address, model));
  }

  @Override
  public ContentIdMapApi get() {
    // Both providers are resolved afresh on every call, the address before the builder.
    return provide(module, addressProvider.get(), clientProvider.get());
  }
}
