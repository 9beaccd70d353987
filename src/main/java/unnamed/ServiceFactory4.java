package unnamed;

/**
 * Each get() resolves all four providers again and calls provideCourseConfigFetcher; nothing is
 * cached here.
 */
public final class ServiceFactory4 implements KA0<CourseConfigFetcher> {
    private final CourseConfigModule module;
    private final rf2<ConfigDataSource> dataSource;
    private final rf2<Py2> settings;
    private final rf2<String> baseUrl;
    private final rf2<Clock4> client;

    public ServiceFactory4(CourseConfigModule module, rf2<ConfigDataSource> dataSource, rf2<Py2> settings, rf2<String> baseUrl, rf2<Clock4> client) {
        this.module = module;
        this.dataSource = dataSource;
        this.settings = settings;
        this.baseUrl = baseUrl;
        this.client = client;
    }

    public static ServiceFactory4 create(CourseConfigModule module, rf2<ConfigDataSource> dataSource, rf2<Py2> settings, rf2<String> baseUrl, rf2<Clock4> client) {
        return new ServiceFactory4(module, dataSource, settings, baseUrl, client);
    }

    /**
     * Static form takes resolved dependencies, so it can be called without building the factory.
     */
    public static CourseConfigFetcher provide(CourseConfigModule module, ConfigDataSource dataSource, Py2 settings, String baseUrl, Clock4 client) {
        return S92.f(module.provideCourseConfigFetcher(dataSource, settings, baseUrl, client));
    }

    @Override
    public CourseConfigFetcher get() {
        // Providers are resolved in argument order on every call.
        return provide(module, dataSource.get(), settings.get(), baseUrl.get(), client.get());
    }
}
