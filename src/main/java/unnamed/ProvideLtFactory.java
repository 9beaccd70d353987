/*
 * Supplies a Retrofit.Builder for dependency injection. get pulls a builder and a Gson converter
 * factory from their providers and hands both to the module's addGsonConverterFactory. The static
 * provideInstance does the same work for callers that already hold the instances, and create
 * builds the factory from the three dependencies.
 */
package unnamed;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class ProvideLtFactory implements Factory<Retrofit.Builder> {
  private final ServerTimeModule module;

  private final Provider<Retrofit.Builder> builderProvider;

  private final Provider<GsonConverterFactory> converterFactoryProvider;

  public ProvideLtFactory(ServerTimeModule module,
      Provider<Retrofit.Builder> builderProvider,
      Provider<GsonConverterFactory> converterFactoryProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
    this.converterFactoryProvider = converterFactoryProvider;
  }

  @Override
  public Retrofit.Builder get() {
    return provideInstance(module, builderProvider.get(), converterFactoryProvider.get());
  }

  public static ProvideLtFactory create(ServerTimeModule module,
      Provider<Retrofit.Builder> builderProvider,
      Provider<GsonConverterFactory> converterFactoryProvider) {
    return new ProvideLtFactory(module, builderProvider, converterFactoryProvider);
  }

  /**
   * A null result from the module makes checkNotNullFromProvides throw instead of returning null.
   */
  public static Retrofit.Builder provideInstance(ServerTimeModule module,
      Retrofit.Builder builder, GsonConverterFactory converterFactory) {
    return Preconditions.checkNotNullFromProvides(module.addGsonConverterFactory(builder, converterFactory));
  }
}
