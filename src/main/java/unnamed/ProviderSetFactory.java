/*
 * Builds a FeatureSet from a set of SuspendingStartable through FeatureSetFactory, checking the
 * result with ProvisionChecks.checkNotNull.
 */
package unnamed;

import java.util.Set;

public final class ProviderSetFactory implements Factory<FeatureSet> {
    public static FeatureSet provide(FeatureSetFactory featureSetFactory, Set<SuspendingStartable> startables) {
        return ProvisionChecks.checkNotNull(featureSetFactory.createFeatureSet(startables));
    }
}
