/*
 * Builds a DataFragment from a CrashReporter and a FirebaseCrashlytics instance. get pulls both
 * from their providers on each call, so each call constructs a new DataFragment.
 */
package unnamed;

import javax.inject.Provider;

public final class CrashReporterFactory implements Factory<DataFragment> {
    private final Provider<CrashReporter> provider;
    private final Provider<com.google.firebase.crashlytics.FirebaseCrashlytics> crashlyticsProvider;

    public CrashReporterFactory(Provider<CrashReporter> provider, Provider<com.google.firebase.crashlytics.FirebaseCrashlytics> crashlyticsFactory) {
        this.provider = provider;
        this.crashlyticsProvider = crashlyticsFactory;
    }

    public static CrashReporterFactory create(Provider<CrashReporter> provider, Provider<com.google.firebase.crashlytics.FirebaseCrashlytics> crashlyticsFactory) {
        return new CrashReporterFactory(provider, crashlyticsFactory);
    }

    /**
     * Applies no null check, because the result comes straight from a constructor.
     */
    public static DataFragment provide(CrashReporter dmCrashReporter, com.google.firebase.crashlytics.FirebaseCrashlytics crashlytics) {
        return new DataFragment(dmCrashReporter, crashlytics);
    }

    @Override
    public DataFragment get() {
        return provide(this.provider.get(), this.crashlyticsProvider.get());
    }
}
