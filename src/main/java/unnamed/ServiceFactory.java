/*
 * Builds a DiscussionDataSource by pulling one value from each of seven providers and handing them
 * to the module's provideService. Each get() call asks every provider again, so whether instances
 * are shared depends on how those providers are scoped. The static create and provideService give
 * the same result without an instance of this class.
 */
package unnamed;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ServiceFactory implements Factory<DiscussionDataSource> {
  private final PresenterFactory module;

  private final Provider<DiscussionApi> discussionApiProvider;

  private final Provider<EventBuffer> eventBufferProvider;

  /**
   * Has the same type as eventBufferProvider, so only the position of the two buffers in
   * constructor, create and provideService calls keeps them apart; swapping them compiles but
   * passes each buffer where the other is expected.
   */
  private final Provider<EventBuffer> otherEventBufferProvider;

  private final Provider<HoudiniManager> houdiniManagerProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<AnsweredItemManager> answeredItemManagerProvider;

  private final Provider<MetricManager> metricManagerProvider;

  public ServiceFactory(PresenterFactory module, Provider<DiscussionApi> discussionApiProvider,
      Provider<EventBuffer> eventBufferProvider, Provider<EventBuffer> otherEventBufferProvider,
      Provider<HoudiniManager> houdiniManagerProvider, Provider<SessionManager> sessionManagerProvider,
      Provider<AnsweredItemManager> answeredItemManagerProvider, Provider<MetricManager> metricManagerProvider) {
    this.module = module;
    this.discussionApiProvider = discussionApiProvider;
    this.eventBufferProvider = eventBufferProvider;
    this.otherEventBufferProvider = otherEventBufferProvider;
    this.houdiniManagerProvider = houdiniManagerProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.answeredItemManagerProvider = answeredItemManagerProvider;
    this.metricManagerProvider = metricManagerProvider;
  }

  @Override
  public DiscussionDataSource get() {
    // Providers are read in the parameter order of provideService, so the first EventBuffer
    // provider feeds the eventBuffer argument and the second feeds eventBufferOther.
    return provideService(module, discussionApiProvider.get(), eventBufferProvider.get(), otherEventBufferProvider.get(), houdiniManagerProvider.get(), sessionManagerProvider.get(), answeredItemManagerProvider.get(), metricManagerProvider.get());
  }

  public static ServiceFactory create(PresenterFactory module,
      Provider<DiscussionApi> discussionApiProvider, Provider<EventBuffer> eventBufferProvider,
      Provider<EventBuffer> otherEventBufferProvider, Provider<HoudiniManager> houdiniManagerProvider,
      Provider<SessionManager> sessionManagerProvider, Provider<AnsweredItemManager> answeredItemManagerProvider,
      Provider<MetricManager> metricManagerProvider) {
    return new ServiceFactory(module, discussionApiProvider, eventBufferProvider, otherEventBufferProvider, houdiniManagerProvider, sessionManagerProvider, answeredItemManagerProvider, metricManagerProvider);
  }

  public static DiscussionDataSource provideService(PresenterFactory instance, DiscussionApi service,
      EventBuffer eventBuffer, EventBuffer eventBufferOther, HoudiniManager houdiniManager,
      SessionManager sessionManager, AnsweredItemManager answeredItemManager,
      MetricManager metricManager) {
    // checkNotNullFromProvides throws if the module's provideService returns null, so callers of
    // get() never receive a null data source.
    return Preconditions.checkNotNullFromProvides(instance.provideService(service, eventBuffer, eventBufferOther, houdiniManager, sessionManager, answeredItemManager, metricManager));
  }
}
