/*
 * Factory that yields a RemoteConfigFetcher by taking one instance from each of nine providers and
 * passing them, with the module, to ConnectionModule.provideFetcher. get reads every provider
 * again on each call, so any scoping or reuse depends on the providers or the module. Callers that
 * already hold the dependencies can use provideInstance to build the fetcher directly. A null
 * fetcher makes Preconditions.checkNotNull throw.
 */
package unnamed;

import io.reactivex.Scheduler;
import dagger.internal.Preconditions;
import com.belrelor.android.app.util.device.connection.ConnectionStateMonitor;
import javax.inject.Provider;

public final class ConnectionProviderFactory implements Factory<RemoteConfigFetcher> {
   private final ConnectionModule module;
   /**
    * configProvider supplies the CourseSessionController that is passed on as the session
    * controller.
    */
   private final Provider<CourseSessionController> configProvider;
   private final Provider<CacheStore> cacheProvider;
   private final Provider<HttpClient> httpProvider;
   /**
    * sessionProvider supplies the Scheduler argument.
    */
   private final Provider<Scheduler> sessionProvider;
   private final Provider<com.google.firebase.crashlytics.b> crashReporter;
   /**
    * analyticsProvider supplies the ExponentialBackoff argument.
    */
   private final Provider<ExponentialBackoff> analyticsProvider;
   private final Provider<PreferencesStore> preferencesProvider;
   /**
    * userProvider supplies the MetricManager argument.
    */
   private final Provider<MetricManager> userProvider;
   private final Provider<ConnectionStateMonitor> connectionMonitor;

   public ConnectionProviderFactory(
      ConnectionModule module,
      Provider<CourseSessionController> configProvider,
      Provider<CacheStore> cacheProvider,
      Provider<HttpClient> httpProvider,
      Provider<Scheduler> sessionProvider,
      Provider<com.google.firebase.crashlytics.b> crashReporter,
      Provider<ExponentialBackoff> analyticsProvider,
      Provider<PreferencesStore> preferencesProvider,
      Provider<MetricManager> userProvider,
      Provider<ConnectionStateMonitor> connectionMonitor
   ) {
      this.module = module;
      this.configProvider = configProvider;
      this.cacheProvider = cacheProvider;
      this.httpProvider = httpProvider;
      this.sessionProvider = sessionProvider;
      this.crashReporter = crashReporter;
      this.analyticsProvider = analyticsProvider;
      this.preferencesProvider = preferencesProvider;
      this.userProvider = userProvider;
      this.connectionMonitor = connectionMonitor;
   }

   public static ConnectionProviderFactory create(
      ConnectionModule module,
      Provider<CourseSessionController> configProvider,
      Provider<CacheStore> cacheProvider,
      Provider<HttpClient> httpProvider,
      Provider<Scheduler> sessionProvider,
      Provider<com.google.firebase.crashlytics.b> crashReporter,
      Provider<ExponentialBackoff> analyticsProvider,
      Provider<PreferencesStore> preferencesProvider,
      Provider<MetricManager> userProvider,
      Provider<ConnectionStateMonitor> connectionMonitor
   ) {
      // Only stores the module and providers; nothing is resolved until get is called.
      return new ConnectionProviderFactory(module, configProvider, cacheProvider, httpProvider, sessionProvider, crashReporter, analyticsProvider, preferencesProvider, userProvider, connectionMonitor);
   }

   public static RemoteConfigFetcher provideInstance(
      ConnectionModule module,
      CourseSessionController sessionController,
      CacheStore cacheStore,
      HttpClient httpClient,
      Scheduler scheduler,
      com.google.firebase.crashlytics.b crashReporter,
      ExponentialBackoff backoff,
      PreferencesStore preferencesStore,
      MetricManager metricManager,
      ConnectionStateMonitor connectionMonitor
   ) {
      // Passes the arguments through in provideFetcher's parameter order; the only check added
      // here is the null check on the result.
      return Preconditions.checkNotNull(module.provideFetcher(sessionController, cacheStore, httpClient, scheduler, crashReporter, backoff, preferencesStore, metricManager, connectionMonitor));
   }

   @Override
   public RemoteConfigFetcher get() {
      // Providers are called in argument order on each get, so any side effects of their get calls
      // happen in that order every time.
      return provideInstance(
         this.module,
         this.configProvider.get(),
         this.cacheProvider.get(),
         this.httpProvider.get(),
         this.sessionProvider.get(),
         this.crashReporter.get(),
         this.analyticsProvider.get(),
         this.preferencesProvider.get(),
         this.userProvider.get(),
         this.connectionMonitor.get()
      );
   }
}
