/*
 * Factory that builds a Gson through ServerTimeModule.createGson, using a ZonedDateTimeTypeAdapter
 * taken from its provider. provideGson rejects a null result with a NullPointerException. The
 * factory stores only the module and the provider and caches no Gson, so each get call builds a
 * new one through the module.
 */
package unnamed;

import dagger.internal.Preconditions;
import com.google.gson.Gson;
import com.belrelor.android.app.util.common.ZonedDateTimeTypeAdapter;
import javax.inject.Provider;

public final class ServerTimeModule_CreateGsonFactory implements Factory<Gson> {
  private final ServerTimeModule module;

  private final Provider<ZonedDateTimeTypeAdapter> adapterProvider;

  public ServerTimeModule_CreateGsonFactory(ServerTimeModule module,
      Provider<ZonedDateTimeTypeAdapter> adapterProvider) {
    this.module = module;
    this.adapterProvider = adapterProvider;
  }

  public static ServerTimeModule_CreateGsonFactory create(ServerTimeModule module,
      Provider<ZonedDateTimeTypeAdapter> adapterProvider) {
    return new ServerTimeModule_CreateGsonFactory(module, adapterProvider);
  }

  public static Gson provideGson(ServerTimeModule module, ZonedDateTimeTypeAdapter adapter) {
    return Preconditions.checkNotNull(module.createGson(adapter));
  }

  @Override
  public Gson get() {
    // The adapter is fetched from its provider on every get call, before createGson runs.
    return provideGson(module, adapterProvider.get());
  }
}
