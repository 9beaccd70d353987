package unnamed;

import dagger.internal.Preconditions;

/**
 * Provider that combines a builder from sessionProvider with a converter factory from
 * configProvider.
 */
public final class ConfigFactory implements Provider2<Retrofit.RetrofitBuilder> {
  private final RetrofitModule module;

  private final Provider3<Retrofit.RetrofitBuilder> sessionProvider;

  private final Provider3<GsonConverterFactory> configProvider;

  public ConfigFactory(RetrofitModule module,
      Provider3<Retrofit.RetrofitBuilder> sessionProvider,
      Provider3<GsonConverterFactory> configProvider) {
    this.module = module;
    this.sessionProvider = sessionProvider;
    this.configProvider = configProvider;
  }

  @Override
  public Retrofit.RetrofitBuilder get() {
    // Both dependencies are fetched again on every get().
    return provideConfig(module, sessionProvider.get(), configProvider.get());
  }

  public static ConfigFactory create(RetrofitModule module,
      Provider3<Retrofit.RetrofitBuilder> sessionProvider,
      Provider3<GsonConverterFactory> configProvider) {
    return new ConfigFactory(module, sessionProvider, configProvider);
  }

  /**
   * A null from withOption fails the not-null check instead of reaching callers.
   */
  public static Retrofit.RetrofitBuilder provideConfig(RetrofitModule instance,
      Retrofit.RetrofitBuilder session, GsonConverterFactory config) {
    return Preconditions.checkNotNull(instance.withOption(session, config));
  }
}
