/*
 * Builds a LogoutService. get() fetches one LogOutApiService from each of the US, CA and custom
 * providers and passes them, in that order, to AuthProvidersModule.provideLogOutServiceRouter. A
 * null result makes checkNotNull throw instead of being returned.
 */
package unnamed;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class LogOutServiceRouterFactory implements Factory<LogoutService> {
  private final AuthProvidersModule module;
  private final Provider<LogOutApiService> logOutApiServiceUSProvider;
  private final Provider<LogOutApiService> logOutApiServiceCAProvider;
  private final Provider<LogOutApiService> logoutApiServiceCustomProvider;

  public LogOutServiceRouterFactory(
      AuthProvidersModule module,
      Provider<LogOutApiService> logOutApiServiceUSProvider,
      Provider<LogOutApiService> logOutApiServiceCAProvider,
      Provider<LogOutApiService> logoutApiServiceCustomProvider) {
    this.module = module;
    this.logOutApiServiceUSProvider = logOutApiServiceUSProvider;
    this.logOutApiServiceCAProvider = logOutApiServiceCAProvider;
    this.logoutApiServiceCustomProvider = logoutApiServiceCustomProvider;
  }

  public static LogOutServiceRouterFactory create(
      AuthProvidersModule module,
      Provider<LogOutApiService> logOutApiServiceUSProvider,
      Provider<LogOutApiService> logOutApiServiceCAProvider,
      Provider<LogOutApiService> logoutApiServiceCustomProvider) {
    return new LogOutServiceRouterFactory(
        module,
        logOutApiServiceUSProvider,
        logOutApiServiceCAProvider,
        logoutApiServiceCustomProvider);
  }

  /**
   * Usable without a factory instance. The three services share one type, so the compiler cannot
   * catch a swap, and they must be passed in US, CA, custom order.
   */
  public static LogoutService provideLogOutServiceRouter(
      AuthProvidersModule authProvidersModule,
      LogOutApiService logOutUSService,
      LogOutApiService logOutCAService,
      LogOutApiService logOutCustomService) {
    return Preconditions.checkNotNull(
        authProvidersModule.provideLogOutServiceRouter(
            logOutUSService, logOutCAService, logOutCustomService));
  }

  @Override
  public LogoutService get() {
    // All three providers are queried on every call, and nothing is cached here, whichever service
    // the returned router uses.
    return provideLogOutServiceRouter(
        module,
        logOutApiServiceUSProvider.get(),
        logOutApiServiceCAProvider.get(),
        logoutApiServiceCustomProvider.get());
  }
}
