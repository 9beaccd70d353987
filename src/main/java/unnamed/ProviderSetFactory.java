package unnamed;

import java.util.Set;

public final class ProviderSetFactory implements BindingFactory<FeatureSet> {
    public static FeatureSet provide(FeatureSetFactory featureSetFactory, Set<FeatureStartable> startables) {
        return ProvisionChecks.checkNotNull(featureSetFactory.createFeatureSet(startables));
    }
}
