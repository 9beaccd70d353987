package unnamed;

import dagger.internal.Preconditions;

/**
 * Holds providers, not instances. Each get asks every provider again and builds the data source
 * through the module.
 */
public final class ServiceFactory implements Factory<DiscussionDataSource> {
  private final PresenterFactory module;

  private final Provider3<DiscussionApi> discussionApiProvider;

  private final Provider3<EventBuffer> eventBufferProvider;

  /**
   * Has the same type as eventBufferProvider, so only its position tells the two apart.
   */
  private final Provider3<EventBuffer> otherEventBufferProvider;

  private final Provider3<HoudiniManager> houdiniManagerProvider;

  private final Provider3<SessionManager> sessionManagerProvider;

  private final Provider3<AnsweredItemManager> answeredItemManagerProvider;

  private final Provider3<MetricManager> metricManagerProvider;

  public ServiceFactory(PresenterFactory module, Provider3<DiscussionApi> discussionApiProvider,
      Provider3<EventBuffer> eventBufferProvider, Provider3<EventBuffer> otherEventBufferProvider,
      Provider3<HoudiniManager> houdiniManagerProvider, Provider3<SessionManager> sessionManagerProvider,
      Provider3<AnsweredItemManager> answeredItemManagerProvider, Provider3<MetricManager> metricManagerProvider) {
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
    // The order must match provideService. Swapping the two EventBuffer providers would still
    // compile but pass the buffers the wrong way round.
    return provideService(module, discussionApiProvider.get(), eventBufferProvider.get(), otherEventBufferProvider.get(), houdiniManagerProvider.get(), sessionManagerProvider.get(), answeredItemManagerProvider.get(), metricManagerProvider.get());
  }

  public static ServiceFactory create(PresenterFactory module,
      Provider3<DiscussionApi> discussionApiProvider, Provider3<EventBuffer> eventBufferProvider,
      Provider3<EventBuffer> otherEventBufferProvider, Provider3<HoudiniManager> houdiniManagerProvider,
      Provider3<SessionManager> sessionManagerProvider, Provider3<AnsweredItemManager> answeredItemManagerProvider,
      Provider3<MetricManager> metricManagerProvider) {
    return new ServiceFactory(module, discussionApiProvider, eventBufferProvider, otherEventBufferProvider, houdiniManagerProvider, sessionManagerProvider, answeredItemManagerProvider, metricManagerProvider);
  }

  public static DiscussionDataSource provideService(PresenterFactory instance, DiscussionApi service,
      EventBuffer eventBuffer, EventBuffer eventBufferOther, HoudiniManager houdiniManager,
      SessionManager sessionManager, AnsweredItemManager answeredItemManager,
      MetricManager metricManager) {
    // Arguments go in parameter order. Keep the two EventBuffer arguments where they are, since
    // the types cannot catch a swap.
    return Preconditions.checkNotNullFromProvides(instance.provideService(service, eventBuffer, eventBufferOther, houdiniManager, sessionManager, answeredItemManager, metricManager));
  }
}
