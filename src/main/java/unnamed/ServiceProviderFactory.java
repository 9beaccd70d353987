/*
 * Factory for AppService. get reads one instance from each of nine providers and passes them, with
 * the module, through the static create to ServiceModule.createService. Providers are read on
 * every get, so any scoping depends on the providers or the module. A null service makes
 * Preconditions.checkNotNull throw.
 */
package unnamed;

import io.reactivex.Scheduler;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ServiceProviderFactory implements Factory<AppService> {
   private final ServiceModule module;
   private final Provider<LoginStateHolder> loginStateHolderProvider;
   private final Provider<SessionManager> sessionManagerProvider;
   private final Provider<AuthTokenFactory> authTokenFactoryProvider;
   private final Provider<MetricManager> metricManagerProvider;
   private final Provider<ResourceProvider> resourceProviderProvider;
   /**
    * deepLinkHandlerProvider supplies a DeepLinkStateStore, which is passed on as the
    * deepLinkHandler argument.
    */
   private final Provider<DeepLinkStateStore> deepLinkHandlerProvider;
   private final Provider<LoginRepository> loginRepositoryProvider;
   /**
    * Both scheduler providers have the same type, so only their position tells them apart;
    * swapping them in the constructor or in create still compiles.
    */
   private final Provider<Scheduler> primarySchedulerProvider;
   private final Provider<Scheduler> secondarySchedulerProvider;

   public ServiceProviderFactory(
      ServiceModule module,
      Provider<LoginStateHolder> loginStateHolderProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<AuthTokenFactory> authTokenFactoryProvider,
      Provider<MetricManager> metricManagerProvider,
      Provider<ResourceProvider> resourceProviderProvider,
      Provider<DeepLinkStateStore> deepLinkHandlerProvider,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<Scheduler> primarySchedulerProvider,
      Provider<Scheduler> secondarySchedulerProvider
   ) {
      this.module = module;
      this.loginStateHolderProvider = loginStateHolderProvider;
      this.sessionManagerProvider = sessionManagerProvider;
      this.authTokenFactoryProvider = authTokenFactoryProvider;
      this.metricManagerProvider = metricManagerProvider;
      this.resourceProviderProvider = resourceProviderProvider;
      this.deepLinkHandlerProvider = deepLinkHandlerProvider;
      this.loginRepositoryProvider = loginRepositoryProvider;
      this.primarySchedulerProvider = primarySchedulerProvider;
      this.secondarySchedulerProvider = secondarySchedulerProvider;
   }

   @Override
   public AppService get() {
      // Each provider's get runs in this argument order on every call.
      return create(module, loginStateHolderProvider.get(), sessionManagerProvider.get(), authTokenFactoryProvider.get(), metricManagerProvider.get(), resourceProviderProvider.get(), deepLinkHandlerProvider.get(), loginRepositoryProvider.get(), primarySchedulerProvider.get(), secondarySchedulerProvider.get());
   }

   /**
    * Takes ready instances rather than providers and returns the built service, so callers that
    * already hold the dependencies can skip the providers.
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
