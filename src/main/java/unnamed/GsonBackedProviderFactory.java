/*
 * Factory producing a GsonConverterFactory. Each get fetches a Gson from the injected provider and
 * hands it to the module's wrapGson. The static provide throws if that returns null.
 */
package unnamed;

import dagger.internal.Preconditions;
import com.google.gson.Gson;
import javax.inject.Provider;

public final class GsonBackedProviderFactory implements Factory<GsonConverterFactory> {
  private final GsonBuilderModule module;
  private final Provider<Gson> gsonProvider;

  public GsonBackedProviderFactory(GsonBuilderModule module,
      Provider<Gson> gsonProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
  }

  public static GsonBackedProviderFactory create(GsonBuilderModule module,
      Provider<Gson> gsonProvider) {
    return new GsonBackedProviderFactory(module, gsonProvider);
  }

  public static GsonConverterFactory provide(GsonBuilderModule instance, Gson gson) {
    return Preconditions.checkNotNullFromProvides(instance.wrapGson(gson));
  }

  @Override
  public GsonConverterFactory get() {
    // A new Gson lookup happens on every call; whether it is reused depends on the provider.
    return provide(module, gsonProvider.get());
  }
}
