package unnamed;

import dagger.internal.Preconditions;

/**
 * Resolves the dependency again on every get() and passes it with the module to h().
 */
public final class TokenProviderFactory implements Provider2<CourseSubscriptionApi> {

    private final CourseSubscriptionNetworkModule module;
    private final Provider3<Lt2> dependency;

    public TokenProviderFactory(CourseSubscriptionNetworkModule module, Provider3<Lt2> dependency) {
        this.module = module;
        this.dependency = dependency;
    }

    public static TokenProviderFactory create(CourseSubscriptionNetworkModule module, Provider3<Lt2> dependency) {
        return new TokenProviderFactory(module, dependency);
    }

    /**
     * Static form lets callers supply the dependency directly, without going through a provider.
     */
    public static CourseSubscriptionApi provide(CourseSubscriptionNetworkModule instance, Lt2 dependency) {
        return Preconditions.checkNotNullFromProvides(instance.h(dependency));
    }

    @Override
    public CourseSubscriptionApi get() {
        return provide(module, dependency.get());
    }
}
