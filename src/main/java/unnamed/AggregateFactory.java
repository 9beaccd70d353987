/*
 * Builds AnswerRepository objects from three providers: a session controller, a question service
 * and Crashlytics. The static provide method does the actual construction, so get() and any direct
 * caller build the repository the same way.
 */
package unnamed;

import javax.inject.Provider;

public final class AggregateFactory implements Factory<AnswerRepository> {
    private final Provider<CourseSessionController> sessionManagerProvider;
    private final Provider<QuestionService> dataSourceProvider;
    private final Provider<com.google.firebase.crashlytics.FirebaseCrashlytics> crashlyticsProvider;


    public AggregateFactory(final Provider<CourseSessionController> provider, final Provider<QuestionService> provider2, final Provider<com.google.firebase.crashlytics.FirebaseCrashlytics> provider3) {
        this.sessionManagerProvider = provider;
        this.dataSourceProvider = provider2;
        this.crashlyticsProvider = provider3;
    }

    public static AggregateFactory create(final Provider<CourseSessionController> provider, final Provider<QuestionService> provider2, final Provider<com.google.firebase.crashlytics.FirebaseCrashlytics> provider3) {
        return new AggregateFactory(provider, provider2, provider3);
    }

    public static AnswerRepository provide(final CourseSessionController sessionManager, final QuestionService dataSource, final com.google.firebase.crashlytics.FirebaseCrashlytics crashlytics) {
        return new AnswerRepository(sessionManager, dataSource, crashlytics);
    }

    @Override
    public AnswerRepository get() {
        // Each call asks every provider for a value and builds a fresh repository, so this factory
        // caches nothing between calls.
        return provide(this.sessionManagerProvider.get(), this.dataSourceProvider.get(), this.crashlyticsProvider.get());
    }
}
