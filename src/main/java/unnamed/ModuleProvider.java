package unnamed;

import dagger.internal.Preconditions;

public final class ModuleProvider implements Provider2<FeatureGroup> {
    public static FeatureGroup provide(ModuleContract module, PlannedMaintenanceFinisher2 weeklyMaintenanceScheduleFetcher) {
        return Preconditions.checkNotNullFromProvides(module.provideFeatureGroup(weeklyMaintenanceScheduleFetcher));
    }
}
