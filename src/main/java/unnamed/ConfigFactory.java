/*
 * Dagger-style factory for a Retrofit builder. Each get() pulls a builder and a Gson converter
 * factory from their providers and hands both to RetrofitModule.addConverterFactory, whose result
 * becomes the provided builder. The static create and provideConfig let callers build the factory
 * or run the provision without an instance.
 */
package unnamed;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class ConfigFactory implements Factory<Retrofit.Builder> {
  private final RetrofitModule module;

  private final Provider<Retrofit.Builder> sessionProvider;

  private final Provider<GsonConverterFactory> configProvider;

  public ConfigFactory(RetrofitModule module,
      Provider<Retrofit.Builder> sessionProvider,
      Provider<GsonConverterFactory> configProvider) {
    this.module = module;
    this.sessionProvider = sessionProvider;
    this.configProvider = configProvider;
  }

  @Override
  public Retrofit.Builder get() {
    // Both providers are queried anew on every get(), so any reuse of builders depends on those
    // providers.
    return provideConfig(module, sessionProvider.get(), configProvider.get());
  }

  public static ConfigFactory create(RetrofitModule module,
      Provider<Retrofit.Builder> sessionProvider,
      Provider<GsonConverterFactory> configProvider) {
    return new ConfigFactory(module, sessionProvider, configProvider);
  }

  /**
   * A null from addConverterFactory fails the not-null check instead of reaching callers.
   */
  public static Retrofit.Builder provideConfig(RetrofitModule instance,
      Retrofit.Builder session, GsonConverterFactory config) {
    return Preconditions.checkNotNull(instance.addConverterFactory(session, config));
  }
}
