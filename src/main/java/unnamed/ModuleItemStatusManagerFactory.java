/*
 * Injection factory for ModuleItemStatusManager. It stores twelve providers, and each get() calls
 * every provider once, left to right, then passes the twelve results to provideService.
 * provideService calls the manager's constructor directly, with no module and no null check.
 * create is a static shortcut for the constructor, and provideService can be called on its own
 * when the dependencies are already at hand.
 */
package unnamed;

import javax.inject.Provider;
import kotlinx.coroutines.flow.MutableStateFlow;
import com.belrelor.android.app.module_items.models.ModuleItemStatus;

import java.time.ZonedDateTime;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;

public final class ModuleItemStatusManagerFactory implements Factory<ModuleItemStatusManager> {
  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<CourseSessionController> sessionProvider;

  private final Provider<FirebaseAppManager> firebaseAppManagerProvider;

  /**
   * Supplies a state flow of course details keyed by string. The manager receives whichever flow
   * instance the provider returns, so whether it shares that flow with other consumers depends on
   * the provider's binding.
   */
  private final Provider<MutableStateFlow<Map<String, CourseDetails>>> listProvider;

  /**
   * Go by the type rather than the name here: analyticsProvider yields the ServerClockSync,
   * clientProvider the ModuleItemStatusResolver, settingsProvider the MetricReporter and
   * syncProvider the OfflineCacheManager.
   */
  private final Provider<ServerClockSync> analyticsProvider;

  private final Provider<ModuleItemStatusResolver> clientProvider;

  private final Provider<ScheduledExecutorService> executorProvider;

  private final Provider<MutableStateFlow<Map<String, ZonedDateTime>>> timestampMapProvider;

  private final Provider<MutableStateFlow<Map<String, ModuleItemStatus>>> statusMapProvider;

  /**
   * Yields a MutableStateFlow holding a single String rather than a map.
   */
  private final Provider<MutableStateFlow<String>> stringProvider;

  private final Provider<MetricReporter> settingsProvider;

  private final Provider<OfflineCacheManager> syncProvider;

  public ModuleItemStatusManagerFactory(Provider<SessionManager> sessionManagerProvider, Provider<CourseSessionController> sessionProvider, Provider<FirebaseAppManager> firebaseAppManagerProvider, Provider<MutableStateFlow<Map<String, CourseDetails>>> listProvider, Provider<ServerClockSync> analyticsProvider, Provider<ModuleItemStatusResolver> clientProvider, Provider<ScheduledExecutorService> executorProvider, Provider<MutableStateFlow<Map<String, ZonedDateTime>>> timestampMapProvider, Provider<MutableStateFlow<Map<String, ModuleItemStatus>>> statusMapProvider, Provider<MutableStateFlow<String>> stringProvider, Provider<MetricReporter> settingsProvider, Provider<OfflineCacheManager> syncProvider) {
    // The constructor only stores the providers; none of them is called until get().
    this.sessionManagerProvider = sessionManagerProvider;
    this.sessionProvider = sessionProvider;
    this.firebaseAppManagerProvider = firebaseAppManagerProvider;
    this.listProvider = listProvider;
    this.analyticsProvider = analyticsProvider;
    this.clientProvider = clientProvider;
    this.executorProvider = executorProvider;
    this.timestampMapProvider = timestampMapProvider;
    this.statusMapProvider = statusMapProvider;
    this.stringProvider = stringProvider;
    this.settingsProvider = settingsProvider;
    this.syncProvider = syncProvider;
  }

  @Override
  public ModuleItemStatusManager get() {
    // Argument order must match provideService, which passes them on in the same order to the
    // ModuleItemStatusManager constructor. The three MutableStateFlow map providers differ only in
    // their type arguments, so swapping them fails to compile. Swapping two providers of the same
    // type would not fail to compile.
    return provideService(sessionManagerProvider.get(), sessionProvider.get(), firebaseAppManagerProvider.get(), listProvider.get(), analyticsProvider.get(), clientProvider.get(), executorProvider.get(), timestampMapProvider.get(), statusMapProvider.get(), stringProvider.get(), settingsProvider.get(), syncProvider.get());
  }

  /**
   * provider through provider12 are positional. Each goes to the constructor parameter in the same
   * place, so their order must follow the field order above.
   */
  public static ModuleItemStatusManagerFactory create(Provider<SessionManager> provider, Provider<CourseSessionController> provider2, Provider<FirebaseAppManager> provider3, Provider<MutableStateFlow<Map<String, CourseDetails>>> provider4, Provider<ServerClockSync> provider5, Provider<ModuleItemStatusResolver> provider6, Provider<ScheduledExecutorService> provider7, Provider<MutableStateFlow<Map<String, ZonedDateTime>>> provider8, Provider<MutableStateFlow<Map<String, ModuleItemStatus>>> provider9, Provider<MutableStateFlow<String>> provider10, Provider<MetricReporter> provider11, Provider<OfflineCacheManager> provider12) {
    return new ModuleItemStatusManagerFactory(provider, provider2, provider3, provider4, provider5, provider6, provider7, provider8, provider9, provider10, provider11, provider12);
  }

  /**
   * Arguments pass straight through in the same order. Any change to the ModuleItemStatusManager
   * constructor's parameter list needs matching changes here, in get(), in create, and in this
   * class's constructor and fields.
   */
  public static ModuleItemStatusManager provideService(SessionManager sessionManager, CourseSessionController courseSessionController, FirebaseAppManager firebaseAppManager, MutableStateFlow<Map<String, CourseDetails>> courseDetails, ServerClockSync serverClock, ModuleItemStatusResolver statusResolver, ScheduledExecutorService executor, MutableStateFlow<Map<String, ZonedDateTime>> timestampMap, MutableStateFlow<Map<String, ModuleItemStatus>> statusMap, MutableStateFlow<String> stringState, MetricReporter metricReporter, OfflineCacheManager offlineCacheManager) {
    return new ModuleItemStatusManager(sessionManager, courseSessionController, firebaseAppManager, courseDetails, serverClock, statusResolver, executor, timestampMap, statusMap, stringState, metricReporter, offlineCacheManager);
  }
}
