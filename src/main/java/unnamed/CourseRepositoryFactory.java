/*
 * Builds a SessionManager for dependency injection from one CourseModule and seven providers. The
 * constructor and the static create method only store these. Each get() call resolves every
 * provider and hands the values to the static provideCourseRepository. That method delegates to
 * the module's createSessionManager and rejects a null result. Nothing is stored between calls, so
 * each get() asks the module for a new SessionManager.
 */
package unnamed;

import io.reactivex.Scheduler;
import dagger.internal.Preconditions;
import com.belrelor.android.app.courses.models.Course;

import java.util.List;
import javax.inject.Provider;

public final class CourseRepositoryFactory implements Factory<SessionManager> {
    private final CourseModule module;
    private final Provider<ApiService> apiServiceProvider;
    /**
     * Its JwtManager is passed as the jwtManager argument of createSessionManager.
     */
    private final Provider<JwtManager> localCacheProvider;
    private final Provider<CourseSessionComponents> sessionProvider;
    private final Provider<Subject2<UserSession>> eventStreamProvider;
    private final Provider<ResultSink<List<Course>>> coursesProvider;
    private final Provider<Scheduler> schedulerProvider;
    private final Provider<MetricReporter> analyticsProvider;

    public CourseRepositoryFactory(CourseModule courseModule, Provider<ApiService> apiServiceProvider, Provider<JwtManager> localCacheProvider, Provider<CourseSessionComponents> sessionProvider, Provider<Subject2<UserSession>> eventStreamProvider, Provider<ResultSink<List<Course>>> coursesProvider, Provider<Scheduler> schedulerProvider, Provider<MetricReporter> analyticsProvider) {
        this.module = courseModule;
        this.apiServiceProvider = apiServiceProvider;
        this.localCacheProvider = localCacheProvider;
        this.sessionProvider = sessionProvider;
        this.eventStreamProvider = eventStreamProvider;
        this.coursesProvider = coursesProvider;
        this.schedulerProvider = schedulerProvider;
        this.analyticsProvider = analyticsProvider;
    }

    /**
     * Static entry point equivalent to the constructor. It keeps the same parameter order, which
     * is also the order get() resolves the providers in.
     */
    public static CourseRepositoryFactory create(
            CourseModule courseModule,
            Provider<ApiService> apiServiceProvider,
            Provider<JwtManager> localCacheProvider,
            Provider<CourseSessionComponents> sessionProvider,
            Provider<Subject2<UserSession>> eventStreamProvider,
            Provider<ResultSink<List<Course>>> coursesProvider,
            Provider<Scheduler> schedulerProvider,
            Provider<MetricReporter> analyticsProvider) {
        return new CourseRepositoryFactory(courseModule, apiServiceProvider, localCacheProvider, sessionProvider, eventStreamProvider, coursesProvider, schedulerProvider, analyticsProvider);
    }

    /**
     * Usable without a factory instance. Arguments are forwarded to createSessionManager in
     * exactly this order, so reordering them here silently changes which dependency lands in which
     * parameter.
     */
    public static SessionManager provideCourseRepository(
            CourseModule module,
            ApiService apiService,
            JwtManager jwtManager,
            CourseSessionComponents sessionManager,
            Subject2<UserSession> eventStream,
            ResultSink<List<Course>> courses,
            Scheduler scheduler,
            MetricReporter analytics) {
        // checkNotNullFromProvides throws a NullPointerException when the module returns null, so
        // callers of this method never see a null SessionManager.
        return Preconditions.checkNotNullFromProvides(module.createSessionManager(apiService, jwtManager, sessionManager, eventStream, courses, scheduler, analytics));
    }

    @Override
    public SessionManager get() {
        // Providers are resolved in constructor order on every call, and no result is kept here.
        // Two calls therefore invoke createSessionManager twice.
        return provideCourseRepository(this.module, apiServiceProvider.get(), localCacheProvider.get(), sessionProvider.get(), eventStreamProvider.get(), coursesProvider.get(), schedulerProvider.get(), analyticsProvider.get());
    }
}
