/*
 * Builds a CourseSubscriptionManager through the module's createCourseSubscriptionController,
 * which is fed from three providers. The constructor and create() wire the same factory. get()
 * resolves the providers and delegates to the static provideRepository, which passes the module's
 * result through ProvisionChecks.checkNotNull.
 */
package unnamed;

import javax.inject.Provider;

public final class CourseSubscriptionFactory_CreateCourseSubscriptionControllerFactory implements Factory<CourseSubscriptionManager> {
  private final CourseSubscriptionFactory module;
  private final Provider<CourseSubscriptionRepository> service;
  /**
   * Supplies the SerializedStore<SubscriptionStatus> that goes second to the module.
   */
  private final Provider<SerializedStore<SubscriptionStatus>> pagingProvider;
  /**
   * Supplies the EventBuffer that goes third to the module.
   */
  private final Provider<EventBuffer> sessionStore;

  public CourseSubscriptionFactory_CreateCourseSubscriptionControllerFactory(CourseSubscriptionFactory module,
      Provider<CourseSubscriptionRepository> service,
      Provider<SerializedStore<SubscriptionStatus>> pagingProvider,
      Provider<EventBuffer> sessionStore) {
    this.module = module;
    this.service = service;
    this.pagingProvider = pagingProvider;
    this.sessionStore = sessionStore;
  }
  
  public static CourseSubscriptionFactory_CreateCourseSubscriptionControllerFactory create(CourseSubscriptionFactory module,
      Provider<CourseSubscriptionRepository> service,
      Provider<SerializedStore<SubscriptionStatus>> pagingProvider,
      Provider<EventBuffer> sessionStore) {
    return new CourseSubscriptionFactory_CreateCourseSubscriptionControllerFactory(module, service, pagingProvider, sessionStore);
  }

  /**
   * Static and stateless, it needs only the module and the three ready values, with no factory
   * instance.
   */
  public static CourseSubscriptionManager provideRepository(
      CourseSubscriptionFactory module, CourseSubscriptionRepository service,
      SerializedStore<SubscriptionStatus> pagingProvider,
      EventBuffer sessionStore) {
    // Arguments are positional and must stay in the order service, pagingProvider, sessionStore.
    return ProvisionChecks.checkNotNull(module.createCourseSubscriptionController(service, pagingProvider, sessionStore));
  }

  @Override
  public CourseSubscriptionManager get() {
    // All three providers are resolved on each get(), so each controller receives whatever they
    // yield at that moment.
    return provideRepository(module, this.service.get(), this.pagingProvider.get(), this.sessionStore.get());
  }
}
