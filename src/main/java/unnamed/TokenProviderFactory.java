/*
 * Supplies a CourseSubscriptionApi: each get() takes a Retrofit from the provider and passes it
 * with the module to provide(), which returns provideCourseSubscriptionService's result and throws
 * through checkNotNullFromProvides on null. Nothing is cached here, so each get() asks the module
 * again.
 */
package unnamed;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class TokenProviderFactory implements Factory<CourseSubscriptionApi> {

    private final CourseSubscriptionNetworkModule module;
    private final Provider<Retrofit> dependency;

    public TokenProviderFactory(CourseSubscriptionNetworkModule module, Provider<Retrofit> dependency) {
        this.module = module;
        this.dependency = dependency;
    }

    public static TokenProviderFactory create(CourseSubscriptionNetworkModule module, Provider<Retrofit> dependency) {
        return new TokenProviderFactory(module, dependency);
    }

    public static CourseSubscriptionApi provide(CourseSubscriptionNetworkModule instance, Retrofit dependency) {
        return Preconditions.checkNotNullFromProvides(instance.provideCourseSubscriptionService(dependency));
    }

    @Override
    public CourseSubscriptionApi get() {
        return provide(module, dependency.get());
    }
}
