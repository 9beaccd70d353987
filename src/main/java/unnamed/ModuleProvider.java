package unnamed;

import dagger.internal.Preconditions;

public final class ModuleProvider implements Factory<FeatureSet> {
    public static FeatureSet provide(ModuleContract module, DelayedPlannedMaintenanceFinisher weeklyMaintenanceScheduleFetcher) {
        return Preconditions.checkNotNullFromProvides(module.provideFeatureGroup(weeklyMaintenanceScheduleFetcher));
    }
}
