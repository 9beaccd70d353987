/*
 * Supplies a Retrofit.Builder by taking a builder and a GsonConverterFactory from their providers
 * and letting the course subscription module attach the converter to the builder. The constructor
 * and create only store the three collaborators. All work happens in get through the static
 * provideConfigBuilder, which can also be called directly.
 */
package unnamed;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class ConfigBuilderFactory implements Factory<Retrofit.Builder> {
  private final CourseSubscriptionNetworkModule module;

  private final Provider<Retrofit.Builder> builderProvider;

  private final Provider<GsonConverterFactory> resolverProvider;

  public ConfigBuilderFactory(
      CourseSubscriptionNetworkModule module,
      Provider<Retrofit.Builder> builderProvider,
      Provider<GsonConverterFactory> resolverProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
    this.resolverProvider = resolverProvider;
  }

  @Override
  public Retrofit.Builder get() {
    // Both providers are queried on each call, so nothing is cached here.
    return provideConfigBuilder(module, builderProvider.get(), resolverProvider.get());
  }

  public static ConfigBuilderFactory create(
      CourseSubscriptionNetworkModule module,
      Provider<Retrofit.Builder> builderProvider,
      Provider<GsonConverterFactory> resolverProvider) {
    return new ConfigBuilderFactory(module, builderProvider, resolverProvider);
  }

  public static Retrofit.Builder provideConfigBuilder(
      CourseSubscriptionNetworkModule instance,
      Retrofit.Builder builder,
      GsonConverterFactory resolver) {
    // Dagger's checkNotNullFromProvides throws if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.attachGsonConverterFactory(builder, resolver));
  }
}
