/*
 * Builds a DependencyBundle on demand from three injected providers: get pulls one value from each
 * provider and hands them to the static provide method, which calls the bundle's constructor. The
 * static create method and the public constructor are equivalent ways to build the factory.
 */
package unnamed;

import java.util.Set;
import javax.inject.Provider;

public final class DependencyFactory implements Factory<DependencyBundle> {
    private final Provider<AirshipWrapper> airshipWrapperProvider;
    private final Provider<PreferenceStore> preferenceStoreProvider;
    private final Provider<Set<String>> stringSetProvider;

    public DependencyFactory(Provider<AirshipWrapper> airshipWrapperProvider, Provider<PreferenceStore> preferenceStoreProvider, Provider<Set<String>> stringSetProvider) {
        this.airshipWrapperProvider = airshipWrapperProvider;
        this.preferenceStoreProvider = preferenceStoreProvider;
        this.stringSetProvider = stringSetProvider;
    }

    public static DependencyFactory create(Provider<AirshipWrapper> airshipWrapperProvider, Provider<PreferenceStore> preferenceStoreProvider, Provider<Set<String>> stringSetProvider) {
        return new DependencyFactory(airshipWrapperProvider, preferenceStoreProvider, stringSetProvider);
    }

    /**
     * Can be called directly with values already in hand, skipping the providers.
     */
    public static DependencyBundle provide(AirshipWrapper airshipWrapper, PreferenceStore preferenceStore, Set<String> stringSet) {
        return new DependencyBundle(airshipWrapper, preferenceStore, stringSet);
    }

    @Override
    public DependencyBundle get() {
        // Each get call asks every provider again, so whether bundles share instances depends on
        // how those providers are scoped.
        return provide(airshipWrapperProvider.get(), preferenceStoreProvider.get(), stringSetProvider.get());
    }
}
