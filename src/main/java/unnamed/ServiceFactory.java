package unnamed;

/**
 * Holds providers, not instances. Each get asks every provider again and builds the data source
 * through the module.
 */
public final class ServiceFactory implements KA0<DiscussionDataSource> {
  private final PresenterFactory module;

  private final rf2<DiscussionApi> discussionApiProvider;

  private final rf2<EventBuffer> eventBufferProvider;

  /**
   * Has the same type as eventBufferProvider, so only its position tells the two apart.
   */
  private final rf2<EventBuffer> otherEventBufferProvider;

  private final rf2<HoudiniManager> houdiniManagerProvider;

  private final rf2<SessionManager> sessionManagerProvider;

  private final rf2<AnsweredItemManager> answeredItemManagerProvider;

  private final rf2<MetricManager> metricManagerProvider;

  public ServiceFactory(PresenterFactory module, rf2<DiscussionApi> discussionApiProvider,
      rf2<EventBuffer> eventBufferProvider, rf2<EventBuffer> otherEventBufferProvider,
      rf2<HoudiniManager> houdiniManagerProvider, rf2<SessionManager> sessionManagerProvider,
      rf2<AnsweredItemManager> answeredItemManagerProvider, rf2<MetricManager> metricManagerProvider) {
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
      rf2<DiscussionApi> discussionApiProvider, rf2<EventBuffer> eventBufferProvider,
      rf2<EventBuffer> otherEventBufferProvider, rf2<HoudiniManager> houdiniManagerProvider,
      rf2<SessionManager> sessionManagerProvider, rf2<AnsweredItemManager> answeredItemManagerProvider,
      rf2<MetricManager> metricManagerProvider) {
    return new ServiceFactory(module, discussionApiProvider, eventBufferProvider, otherEventBufferProvider, houdiniManagerProvider, sessionManagerProvider, answeredItemManagerProvider, metricManagerProvider);
  }

  public static DiscussionDataSource provideService(PresenterFactory instance, DiscussionApi service,
      EventBuffer eventBuffer, EventBuffer eventBufferOther, HoudiniManager houdiniManager,
      SessionManager sessionManager, AnsweredItemManager answeredItemManager,
      MetricManager metricManager) {
    // Arguments go in parameter order. Keep the two EventBuffer arguments where they are, since
    // the types cannot catch a swap.
    return S92.f(instance.provideService(service, eventBuffer, eventBufferOther, houdiniManager, sessionManager, answeredItemManager, metricManager));
  }
}
