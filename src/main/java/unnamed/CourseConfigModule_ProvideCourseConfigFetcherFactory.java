/*
 * Dependency-injection factory that builds a CourseConfigFetcher by delegating to
 * CourseConfigModule. get() takes one value from each of its four providers on every call and
 * passes them to the static provide method. Callers that already hold the values can call provide
 * directly.
 */
package unnamed;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CourseConfigModule_ProvideCourseConfigFetcherFactory implements Factory<CourseConfigFetcher> {
    private final CourseConfigModule module;
    private final Provider<ConfigDataSource> dataSource;
    private final Provider<DelegatingScheduler> settings;
    private final Provider<String> baseUrl;
    private final Provider<Clock4> client;

    public CourseConfigModule_ProvideCourseConfigFetcherFactory(CourseConfigModule module, Provider<ConfigDataSource> dataSource, Provider<DelegatingScheduler> settings, Provider<String> baseUrl, Provider<Clock4> client) {
        this.module = module;
        this.dataSource = dataSource;
        this.settings = settings;
        this.baseUrl = baseUrl;
        this.client = client;
    }

    public static CourseConfigModule_ProvideCourseConfigFetcherFactory create(CourseConfigModule module, Provider<ConfigDataSource> dataSource, Provider<DelegatingScheduler> settings, Provider<String> baseUrl, Provider<Clock4> client) {
        return new CourseConfigModule_ProvideCourseConfigFetcherFactory(module, dataSource, settings, baseUrl, client);
    }

    public static CourseConfigFetcher provide(CourseConfigModule module, ConfigDataSource dataSource, DelegatingScheduler settings, String baseUrl, Clock4 client) {
        // checkNotNullFromProvides makes a null result from the module method fail here, at
        // provision time, instead of being handed to consumers.
        return Preconditions.checkNotNullFromProvides(module.provideCourseConfigFetcher(dataSource, settings, baseUrl, client));
    }

    @Override
    public CourseConfigFetcher get() {
        // Nothing is cached here: every get() asks each provider again and calls the module again,
        // so any reuse of one fetcher must come from whatever wraps this factory.
        return provide(module, dataSource.get(), settings.get(), baseUrl.get(), client.get());
    }
}
