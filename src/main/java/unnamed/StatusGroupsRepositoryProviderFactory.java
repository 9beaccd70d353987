/*
 * Builds the status groups repository, typed as Startable, by passing a RemoteConfigFetcher from
 * its provider to CombinedStatesStore.createStatusGroupsRepository.
 */
package unnamed;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class StatusGroupsRepositoryProviderFactory implements Factory<Startable> {
    private final CombinedStatesStore combinedStates;
    private final Provider<RemoteConfigFetcher> configFetcherProvider;

    public StatusGroupsRepositoryProviderFactory(CombinedStatesStore combinedStates, Provider<RemoteConfigFetcher> configFetcherProvider) {
        this.combinedStates = combinedStates;
        this.configFetcherProvider = configFetcherProvider;
    }

    /**
     * Does nothing beyond calling the constructor with the same arguments.
     */
    public static StatusGroupsRepositoryProviderFactory create(CombinedStatesStore combinedStates, Provider<RemoteConfigFetcher> provider) {
        return new StatusGroupsRepositoryProviderFactory(combinedStates, provider);
    }

    /**
     * Both the static path and get() end here, so a null repository always fails in
     * checkNotNullFromProvides instead of reaching callers.
     */
    public static Startable provide(CombinedStatesStore combinedStates, RemoteConfigFetcher configFetcher) {
        return Preconditions.checkNotNullFromProvides(combinedStates.createStatusGroupsRepository(configFetcher));
    }

    @Override
    public Startable get() {
        return provide(this.combinedStates, this.configFetcherProvider.get());
    }
}
