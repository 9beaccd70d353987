package unnamed;

import java.util.Set;

public final class DependencyFactory implements Provider2<DependencyBundle> {
    private final Provider3<AirshipWrapper> airshipWrapperProvider;
    private final Provider3<PreferenceStore> preferenceStoreProvider;
    private final Provider3<Set<String>> stringSetProvider;

    public DependencyFactory(Provider3<AirshipWrapper> airshipWrapperProvider, Provider3<PreferenceStore> preferenceStoreProvider, Provider3<Set<String>> stringSetProvider) {
        this.airshipWrapperProvider = airshipWrapperProvider;
        this.preferenceStoreProvider = preferenceStoreProvider;
        this.stringSetProvider = stringSetProvider;
    }

    public static DependencyFactory create(Provider3<AirshipWrapper> airshipWrapperProvider, Provider3<PreferenceStore> preferenceStoreProvider, Provider3<Set<String>> stringSetProvider) {
        return new DependencyFactory(airshipWrapperProvider, preferenceStoreProvider, stringSetProvider);
    }

    public static DependencyBundle provide(AirshipWrapper airshipWrapper, PreferenceStore preferenceStore, Set<String> stringSet) {
        return new DependencyBundle(airshipWrapper, preferenceStore, stringSet);
    }

    @Override
    public DependencyBundle get() {
        return provide(airshipWrapperProvider.get(), preferenceStoreProvider.get(), stringSetProvider.get());
    }
}
