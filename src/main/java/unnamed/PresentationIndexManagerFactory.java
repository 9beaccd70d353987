/*
 * Creates a PresentationIndexManager on each get() by resolving ten providers and passing their
 * values, in a fixed order, to provideSession, which calls the manager's constructor. The
 * constructor and create() only store the providers, so nothing is resolved before get(). No
 * instance is cached here, so every call builds a new manager from fresh provider lookups.
 */
package unnamed;

import com.belrelor.android.app.util.device.connection.ConnectionStateMonitor;
import javax.inject.Provider;
import kotlinx.coroutines.CoroutineScope;

public final class PresentationIndexManagerFactory implements Factory<PresentationIndexManager> {
  /**
   * Field and parameter names do not match their types; this one stores the courseConfig provider
   * of CourseSessionController. Wiring follows the type arguments and argument positions, not the
   * names.
   */
  private final Provider<CourseSessionController> sessionConfig;
  private final Provider<CourseFilesManagerImpl> networkStatus;
  private final Provider<HoudiniManager> clockProvider;
  private final Provider<ConnectionStateMonitor> connectionMonitor;
  private final Provider<ActivePresentationTracker> eventRecorder;
  private final Provider<FeatureFlagService> preferences;
  private final Provider<PresentationTreeManager> keyValueStore;
  private final Provider<IoDispatcher> deviceInfo;
  private final Provider<com.google.firebase.crashlytics.FirebaseCrashlytics> crashlytics;
  private final Provider<CoroutineScope> settings;

  public PresentationIndexManagerFactory(Provider<CourseSessionController> courseConfig,
      Provider<CourseFilesManagerImpl> networkStatus, Provider<HoudiniManager> clockProvider,
      Provider<ConnectionStateMonitor> connectionMonitor,
      Provider<ActivePresentationTracker> eventRecorder,
      Provider<FeatureFlagService> preferences, Provider<PresentationTreeManager> keyValueStore,
      Provider<IoDispatcher> deviceInfo,
      Provider<com.google.firebase.crashlytics.FirebaseCrashlytics> crashlytics, Provider<CoroutineScope> settings) {
    this.sessionConfig = courseConfig;
    this.networkStatus = networkStatus;
    this.clockProvider = clockProvider;
    this.connectionMonitor = connectionMonitor;
    this.eventRecorder = eventRecorder;
    this.preferences = preferences;
    this.keyValueStore = keyValueStore;
    this.deviceInfo = deviceInfo;
    this.crashlytics = crashlytics;
    this.settings = settings;
  }

  public static PresentationIndexManagerFactory create(Provider<CourseSessionController> courseConfig,
      Provider<CourseFilesManagerImpl> networkStatus, Provider<HoudiniManager> clockProvider,
      Provider<ConnectionStateMonitor> connectionMonitor,
      Provider<ActivePresentationTracker> eventRecorder,
      Provider<FeatureFlagService> preferences, Provider<PresentationTreeManager> keyValueStore,
      Provider<IoDispatcher> deviceInfo,
      Provider<com.google.firebase.crashlytics.FirebaseCrashlytics> crashlytics, Provider<CoroutineScope> settings) {
    return new PresentationIndexManagerFactory(courseConfig, networkStatus, clockProvider, connectionMonitor,
        eventRecorder, preferences, keyValueStore, deviceInfo, crashlytics, settings);
  }

  /**
   * Can be called directly with already-resolved values; get() is a thin wrapper that resolves the
   * providers and calls it.
   */
  public static PresentationIndexManager provideSession(
      CourseSessionController sessionConfig,
      CourseFilesManagerImpl networkStatus, HoudiniManager clockProvider,
      ConnectionStateMonitor connectionMonitor,
      ActivePresentationTracker eventRecorder, FeatureFlagService preferences,
      PresentationTreeManager keyValueStore, IoDispatcher deviceInfo,
      com.google.firebase.crashlytics.FirebaseCrashlytics crashlytics, CoroutineScope settings) {
    return new PresentationIndexManager(sessionConfig,networkStatus,clockProvider,connectionMonitor,eventRecorder,preferences,
        keyValueStore, deviceInfo, crashlytics, settings);
  }

  @Override
  public PresentationIndexManager get() {
    // Java evaluates the arguments left to right, so a provider that throws stops creation before
    // any later provider is queried.
    return provideSession(sessionConfig.get(), networkStatus.get(), clockProvider.get(),
        connectionMonitor.get(), eventRecorder.get(), preferences.get(),
        keyValueStore.get(), deviceInfo.get(), crashlytics.get(), settings.get());
  }
}
