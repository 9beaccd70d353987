/*
 * Injection factory that builds a new AttendanceSessionCache from an AttendanceApi and an
 * IoDispatcher. Each get() asks both providers for their current values and passes them to the
 * static provide(), which calls the constructor. Callers that already hold both dependencies can
 * call provide() directly.
 */
package unnamed;

import javax.inject.Provider;

public final class AttendanceSessionCacheFactory implements Factory<AttendanceSessionCache> {
  private final Provider<AttendanceApi> apiServiceProvider;

  private final Provider<IoDispatcher> ioDispatcherProvider;

  public AttendanceSessionCacheFactory(Provider<AttendanceApi> apiServiceProvider,
      Provider<IoDispatcher> ioDispatcherProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  public static AttendanceSessionCacheFactory create(Provider<AttendanceApi> apiServiceProvider,
      Provider<IoDispatcher> ioDispatcherProvider) {
    return new AttendanceSessionCacheFactory(apiServiceProvider, ioDispatcherProvider);
  }

  public static AttendanceSessionCache provide(AttendanceApi service, IoDispatcher ioDispatcher) {
    return new AttendanceSessionCache(service, ioDispatcher);
  }

  @Override
  public AttendanceSessionCache get() {
    return provide(apiServiceProvider.get(), ioDispatcherProvider.get());
  }
}
