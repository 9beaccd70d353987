/*
 * Supplies a FeatureSet by pulling a DelayedPlannedMaintenanceFinisher from its provider on each
 * get call and passing it to the module's provideFeatureGroup method.
 */
package unnamed;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ModuleProvider implements Factory<FeatureSet> {
    private final ModuleContract module;
    private final Provider<DelayedPlannedMaintenanceFinisher> weeklyMaintenanceScheduleFetcherProvider;

    public ModuleProvider(ModuleContract module, Provider<DelayedPlannedMaintenanceFinisher> weeklyMaintenanceScheduleFetcherProvider) {
        this.module = module;
        this.weeklyMaintenanceScheduleFetcherProvider = weeklyMaintenanceScheduleFetcherProvider;
    }

    public static FeatureSet provide(ModuleContract module, DelayedPlannedMaintenanceFinisher weeklyMaintenanceScheduleFetcher) {
        // A null result from the module fails here with an exception rather than being injected.
        return Preconditions.checkNotNullFromProvides(module.provideFeatureGroup(weeklyMaintenanceScheduleFetcher));
    }

    @Override
    public FeatureSet get() {
        return provide(module, weeklyMaintenanceScheduleFetcherProvider.get());
    }
}
