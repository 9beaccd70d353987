package unnamed;

/**
 * Creates a new AttendanceSessionCache on every get(), and nothing is cached here.
 */
public final class AttendanceSessionCacheFactory implements BindingFactory<AttendanceSessionCache> {
  private final InstanceProvider<ApiService> apiServiceProvider;

  private final InstanceProvider<IoDispatcher> ioDispatcherProvider;

  public AttendanceSessionCacheFactory(InstanceProvider<ApiService> apiServiceProvider,
      InstanceProvider<IoDispatcher> ioDispatcherProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  public static AttendanceSessionCacheFactory create(InstanceProvider<ApiService> apiServiceProvider,
      InstanceProvider<IoDispatcher> ioDispatcherProvider) {
    return new AttendanceSessionCacheFactory(apiServiceProvider, ioDispatcherProvider);
  }

  /**
   * Static form for callers that already hold both dependencies.
   */
  public static AttendanceSessionCache provide(ApiService service, IoDispatcher ioDispatcher) {
    return new AttendanceSessionCache(service, ioDispatcher);
  }

  @Override
  public AttendanceSessionCache get() {
    // Both providers are asked on every call, the API service first and then the IO dispatcher.
    return provide(apiServiceProvider.get(), ioDispatcherProvider.get());
  }
}
