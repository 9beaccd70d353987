/*
 * Dagger-style factory for the Gson converter factory. Each get() takes a Gson from its provider
 * and passes it to GsonConverterModule.provideConverterFactory, throwing if the module returns
 * null. The static create and provideService let callers build the factory or run the provision
 * directly.
 */
package unnamed;

import dagger.internal.Preconditions;
import com.google.gson.Gson;
import javax.inject.Provider;

public final class GsonConverterModule_ProvideConverterFactoryFactory implements Factory<GsonConverterFactory> {
  private final GsonConverterModule module;
  private final Provider<Gson> gsonProvider;

  public GsonConverterModule_ProvideConverterFactoryFactory(GsonConverterModule module, Provider<Gson> gsonProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public GsonConverterFactory get() {
    return provideService(module, gsonProvider.get());
  }

  public static GsonConverterModule_ProvideConverterFactoryFactory create(GsonConverterModule module, Provider<Gson> gsonProvider) {
    return new GsonConverterModule_ProvideConverterFactoryFactory(module, gsonProvider);
  }

  public static GsonConverterFactory provideService(GsonConverterModule instance, Gson gson) {
    return Preconditions.checkNotNull(instance.provideConverterFactory(gson));
  }
}
