/*
 * Provides a LogOutApi by taking a Retrofit from its provider and passing it to the
 * AuthProvidersModule; checkNotNull makes a null result from the module fail here.
 */
package unnamed;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class LogOutApiFactory implements Factory<LogOutApi> {
  private final AuthProvidersModule module;
  private final Provider<Retrofit> retrofitProvider;

  public LogOutApiFactory(AuthProvidersModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static LogOutApiFactory create(AuthProvidersModule module,
      Provider<Retrofit> retrofitProvider) {
    return new LogOutApiFactory(module, retrofitProvider);
  }

  public static LogOutApi provideLogOutApiCustom(AuthProvidersModule module,
      Retrofit retrofit) {
    return Preconditions.checkNotNull(module.provideLogOutApiCustom(retrofit));
  }

  @Override
  public LogOutApi get() {
    // Retrofit is fetched from the provider on every call, not kept, and each call asks the module
    // for a new LogOutApi.
    return provideLogOutApiCustom(module, retrofitProvider.get());
  }
}
