/*
 * Injection factory that builds a PresenterPresenter by calling the module's createCourseStore
 * with seven dependencies. get resolves each provider once per call and forwards to the static
 * providePresenter, which passes the module's result through ProvisionChecks.checkNotNull.
 */
package unnamed;

import javax.inject.Provider;

public final class PresenterProviderFactory implements Factory<PresenterPresenter> {
  private final CourseFactoryModule module;
  private final Provider<CourseFileRepository> dataSource;
  private final Provider<FeatureFlagService> repository;
  private final Provider<ContentService> dispatcher;
  /**
   * Field names do not match the types they supply, e.g. eventSource supplies the MutableStateFlow
   * and analytics the CoroutineScope; match them by type and position when editing.
   */
  private final Provider<MutableStateFlow<ContentIdList<ContentId>>> eventSource;
  private final Provider<CoroutineScope> analytics;
  private final Provider<IoDispatcher> network;
  private final Provider<MetricManager> config;

  public PresenterProviderFactory(CourseFactoryModule module,
      Provider<CourseFileRepository> dataSource, Provider<FeatureFlagService> repository,
      Provider<ContentService> dispatcher,
      Provider<MutableStateFlow<ContentIdList<ContentId>>> eventSource,
      Provider<CoroutineScope> analytics, Provider<IoDispatcher> network,
      Provider<MetricManager> config) {
    this.module = module;
    this.dataSource = dataSource;
    this.repository = repository;
    this.dispatcher = dispatcher;
    this.eventSource = eventSource;
    this.analytics = analytics;
    this.network = network;
    this.config = config;
  }

  public static PresenterProviderFactory create(CourseFactoryModule module,
      Provider<CourseFileRepository> dataSource, Provider<FeatureFlagService> repository,
      Provider<ContentService> dispatcher,
      Provider<MutableStateFlow<ContentIdList<ContentId>>> eventSource,
      Provider<CoroutineScope> analytics, Provider<IoDispatcher> network, Provider<MetricManager> config) {
    // Takes the same arguments in the same order as the constructor.
    return new PresenterProviderFactory(module,dataSource,repository,dispatcher,eventSource,analytics,network, config);
  }

  public static PresenterPresenter providePresenter(CourseFactoryModule module,
      CourseFileRepository dataSource, FeatureFlagService repository, ContentService dispatcher,
      MutableStateFlow<ContentIdList<ContentId>> eventSource, CoroutineScope analytics,
      IoDispatcher network, MetricManager config) {
    // Arguments reach createCourseStore in the order received, so adding a dependency means
    // changing the constructor, create, get and this call together.
    return ProvisionChecks.checkNotNull(module.createCourseStore(dataSource, repository, dispatcher, eventSource, analytics, network, config));
  }

  @Override
  public PresenterPresenter get() {
    return providePresenter(module, dataSource.get(), repository.get(), dispatcher.get(), eventSource.get(), analytics.get(), network.get(), config.get());
  }
}
