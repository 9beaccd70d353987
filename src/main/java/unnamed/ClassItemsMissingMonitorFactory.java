/*
 * Builds ClassItemsMissingMonitor instances from eight providers held since construction. The
 * constructor and create only store those providers. get pulls one value from each provider and
 * passes them to the static provideService, which calls the monitor's constructor. provideService
 * can also be called directly with ready values, which bypasses the providers.
 */
package unnamed;

import javax.inject.Provider;
import kotlinx.coroutines.flow.MutableStateFlow;
import java.util.List;

/**
 * Supplies a ClassItemsMissingMonitor. The field names do not follow the types they hold; only the
 * argument position matches each provider to its parameter.
 */
public final class ClassItemsMissingMonitorFactory implements Factory<ClassItemsMissingMonitor> {
    /**
     * In order, the fields supply the course tree flow, the tag list flow, the items-error flow,
     * the tree manager, the metric reporter, the Clock4, the app manager and the status manager.
     */
    private final Provider<MutableStateFlow<CourseTree>> settingsProvider;
    private final Provider<MutableStateFlow<List<String>>> tagsProvider;
    private final Provider<MutableStateFlow<ClassItemsError>> userProvider;
    private final Provider<FirestoreTreeManager> apiProvider;
    private final Provider<MetricReporter> analyticsProvider;
    private final Provider<Clock4> configProvider;
    private final Provider<FirebaseAppManager> storageProvider;
    private final Provider<ModuleItemStatusManager> preferencesProvider;

    /**
     * Stores the providers without calling them, so no dependency is resolved until get. A null
     * provider is not checked here; it fails with NullPointerException only when get calls it.
     */
    public ClassItemsMissingMonitorFactory(Provider<MutableStateFlow<CourseTree>> settingsProvider,
                           Provider<MutableStateFlow<List<String>>> tagsProvider,
                           Provider<MutableStateFlow<ClassItemsError>> userProvider,
                           Provider<FirestoreTreeManager> apiProvider,
                           Provider<MetricReporter> analyticsProvider,
                           Provider<Clock4> configProvider,
                           Provider<FirebaseAppManager> storageProvider,
                           Provider<ModuleItemStatusManager> preferencesProvider) {
        this.settingsProvider = settingsProvider;
        this.tagsProvider = tagsProvider;
        this.userProvider = userProvider;
        this.apiProvider = apiProvider;
        this.analyticsProvider = analyticsProvider;
        this.configProvider = configProvider;
        this.storageProvider = storageProvider;
        this.preferencesProvider = preferencesProvider;
    }

    /**
     * Does the same as the constructor, with its parameters in the fields' order.
     */
    public static ClassItemsMissingMonitorFactory create(Provider<MutableStateFlow<CourseTree>> settingsProvider,
                                         Provider<MutableStateFlow<List<String>>> tagsProvider,
                                         Provider<MutableStateFlow<ClassItemsError>> userProvider,
                                         Provider<FirestoreTreeManager> apiProvider,
                                         Provider<MetricReporter> analyticsProvider,
                                         Provider<Clock4> configProvider,
                                         Provider<FirebaseAppManager> storageProvider,
                                         Provider<ModuleItemStatusManager> preferencesProvider) {
        return new ClassItemsMissingMonitorFactory(settingsProvider, tagsProvider, userProvider, apiProvider, analyticsProvider, configProvider, storageProvider, preferencesProvider);
    }

    /**
     * Constructs a new monitor on every call; nothing is cached here.
     */
    public static ClassItemsMissingMonitor provideService(
            MutableStateFlow<CourseTree> courseTree,
            MutableStateFlow<List<String>> tags,
            MutableStateFlow<ClassItemsError> itemsError,
            FirestoreTreeManager firestoreTreeManager,
            MetricReporter metricReporter,
            Clock4 clock,
            FirebaseAppManager firebaseManager,
            ModuleItemStatusManager firestoreStatusManager) {
        // A constructor call cannot yield null, so no null check wraps the result.
        return new ClassItemsMissingMonitor(courseTree, tags, itemsError, firestoreTreeManager, metricReporter, clock, firebaseManager, firestoreStatusManager);
    }

    /**
     * The providers are called left to right, so one that throws stops the build after the earlier
     * ones have already been called, and no monitor is constructed.
     */
    @Override
    public ClassItemsMissingMonitor get() {
        // The argument order must match provideService's parameters. Each provider is resolved
        // again on every get(), so each monitor receives whatever those providers return at that
        // moment.
        return provideService(
                this.settingsProvider.get(),
                this.tagsProvider.get(),
                this.userProvider.get(),
                this.apiProvider.get(),
                this.analyticsProvider.get(),
                this.configProvider.get(),
                this.storageProvider.get(),
                this.preferencesProvider.get());
    }
}
