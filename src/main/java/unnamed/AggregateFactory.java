package unnamed;

import javax.inject.Provider;

public final class AggregateFactory implements Factory<AnswerRepository> {
    private final Provider<CourseSessionManager> sessionManagerProvider;
    private final Provider<AnswerDataSource> dataSourceProvider;
    private final Provider<com.google.firebase.crashlytics.b> crashlyticsProvider;


    public AggregateFactory(final Provider<CourseSessionManager> provider, final Provider<AnswerDataSource> provider2, final Provider<com.google.firebase.crashlytics.b> provider3) {
        this.sessionManagerProvider = provider;
        this.dataSourceProvider = provider2;
        this.crashlyticsProvider = provider3;
    }

    public static AggregateFactory create(final Provider<CourseSessionManager> provider, final Provider<AnswerDataSource> provider2, final Provider<com.google.firebase.crashlytics.b> provider3) {
        return new AggregateFactory(provider, provider2, provider3);
    }

    public static AnswerRepository provide(final CourseSessionManager sessionManager, final AnswerDataSource dataSource, final com.google.firebase.crashlytics.b crashlytics) {
        return new AnswerRepository(sessionManager, dataSource, crashlytics);
    }

    @Override
    public AnswerRepository get() {
        return provide(this.sessionManagerProvider.get(), this.dataSourceProvider.get(), this.crashlyticsProvider.get());
    }
}
