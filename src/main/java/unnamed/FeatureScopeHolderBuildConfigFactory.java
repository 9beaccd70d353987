/*
 * Injection factory that builds a FeatureSet by passing the current SuspendingStartable set to the
 * module's buildConfig, with the result passed through ProvisionChecks.
 */
package unnamed;

import java.util.Set;
import javax.inject.Provider;

/**
 * Provider of the FeatureSet built by the module from the current set of SuspendingStartable elements.
 */
public final class FeatureScopeHolderBuildConfigFactory implements Factory<FeatureSet> {
    private final FeatureScopeHolder module;
    private final Provider<Set<SuspendingStartable>> elementsProvider;

    public FeatureScopeHolderBuildConfigFactory(FeatureScopeHolder module, Provider<Set<SuspendingStartable>> elementsProvider) {
        this.module = module;
        this.elementsProvider = elementsProvider;
    }

    public static FeatureScopeHolderBuildConfigFactory create(FeatureScopeHolder module, Provider<Set<SuspendingStartable>> elementsProvider) {
        return new FeatureScopeHolderBuildConfigFactory(module, elementsProvider);
    }

    public static FeatureSet provideValue(FeatureScopeHolder module, Set<SuspendingStartable> elements) {
        return ProvisionChecks.checkProvided(module.buildConfig(elements));
    }

    @Override
    public FeatureSet get() {
        // The element set is fetched from its provider on every get, so each call builds the
        // config from whatever set the provider returns at that moment.
        return provideValue(module, elementsProvider.get());
    }
}
