package unnamed;

import java.util.Set;

public final class ProviderSetFactory implements Factory<FeatureSet> {
    public static FeatureSet provide(FeatureSetFactory featureSetFactory, Set<Startable2> startables) {
        return ProvisionChecks.checkNotNull(featureSetFactory.createFeatureSet(startables));
    }
}
