/*
 * Dagger-style factory that builds a ReportingService from a ClientFactory3 module plus session,
 * JWT and crashlytics dependencies. The instance form resolves each Provider on every get() and
 * passes the values to the static provideInstance, which can also be called directly with values
 * already in hand.
 */
package unnamed;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ReportingServiceFactory implements Factory<ReportingService> {
  private final ClientFactory3 module;
  private final Provider<SessionManager> sessionManagerProvider;
  private final Provider<JwtManager> jwtManagerProvider;
  private final Provider<com.google.firebase.crashlytics.b> crashlyticsProvider;

  public ReportingServiceFactory(
      ClientFactory3 module,
      Provider<SessionManager> sessionManagerProvider,
      Provider<JwtManager> jwtManagerProvider,
      Provider<com.google.firebase.crashlytics.b> crashlyticsProvider) {
    this.module = module;
    this.sessionManagerProvider = sessionManagerProvider;
    this.jwtManagerProvider = jwtManagerProvider;
    this.crashlyticsProvider = crashlyticsProvider;
  }

  @Override
  public ReportingService get() {
    // Calls newReportingService on every get(); this factory keeps no instance of its own.
    return provideInstance(
        module, sessionManagerProvider.get(), jwtManagerProvider.get(), crashlyticsProvider.get());
  }

  /**
   * Equivalent to the constructor; the providers are stored, not resolved.
   */
  public static ReportingServiceFactory create(
      ClientFactory3 module,
      Provider<SessionManager> sessionManagerProvider,
      Provider<JwtManager> jwtManagerProvider,
      Provider<com.google.firebase.crashlytics.b> crashlyticsProvider) {
    return new ReportingServiceFactory(
        module, sessionManagerProvider, jwtManagerProvider, crashlyticsProvider);
  }

  public static ReportingService provideInstance(
      ClientFactory3 module,
      SessionManager sessionManager,
      JwtManager jwtManager,
      com.google.firebase.crashlytics.b crashlytics) {
    // A null from newReportingService becomes a NullPointerException here.
    return Preconditions.checkNotNull(
        module.newReportingService(sessionManager, jwtManager, crashlytics));
  }
}
