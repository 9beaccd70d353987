package unnamed;

import dagger.internal.Preconditions;

public final class LogOutApiFactory implements Provider2<LogOutApi> {
  private final AuthProvidersModule module;
  private final Provider3<Retrofit> retrofitProvider;

  public LogOutApiFactory(AuthProvidersModule module, Provider3<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static LogOutApiFactory create(AuthProvidersModule module,
      Provider3<Retrofit> retrofitProvider) {
    return new LogOutApiFactory(module, retrofitProvider);
  }

  public static LogOutApi provideLogOutApiCustom(AuthProvidersModule module,
      Retrofit retrofit) {
    return Preconditions.checkNotNull(module.provideLogOutApiCustom(retrofit));
  }

  @Override
  public LogOutApi get() {
    return provideLogOutApiCustom(module, retrofitProvider.get());
  }
}
