package unnamed;

import io.reactivex.Scheduler;
import dagger.internal.Preconditions;

public final class ServiceProviderFactory implements Factory<AppService> {
   /**
    * Builds the service from dependencies already resolved, passing the module's result through
    * checkNotNull before returning it.
    */
   public static AppService create(
      ServiceModule module,
      LoginStateHolder loginStateHolder,
      SessionManager sessionManager,
      AuthTokenFactory authTokenFactory,
      MetricManager metricManager,
      ResourceProvider resourceProvider,
      DeepLinkStateStore deepLinkHandler,
      LoginRepository loginRepository,
      Scheduler primaryScheduler,
      Scheduler secondaryScheduler
   ) {
      return Preconditions.checkNotNull(module.createService(loginStateHolder, sessionManager, authTokenFactory, metricManager, resourceProvider, deepLinkHandler, loginRepository, primaryScheduler, secondaryScheduler));
   }
}
