/*
 * Factory that returns the map from Type to TypeAdapterEntry built by
 * TypeMapModule.provideTypeAdapters, asking the module again on every get. A null map becomes a
 * NullPointerException through checkNotNull. create and the static provideTypeMap let callers use
 * it with or without an instance.
 */
package unnamed;

import dagger.internal.Preconditions;
import java.lang.reflect.Type;
import java.util.Map;

public final class TypeMapProvider implements InstanceFactory<Map<Type, TypeAdapterEntry>> {
    private final TypeMapModule module;

    public TypeMapProvider(TypeMapModule module) {
        this.module = module;
    }

    public static TypeMapProvider create(TypeMapModule module) {
        return new TypeMapProvider(module);
    }

    public static Map<Type, TypeAdapterEntry> provideTypeMap(TypeMapModule module) {
        return Preconditions.checkNotNull(module.provideTypeAdapters());
    }

    @Override
    public Map<Type, TypeAdapterEntry> get() {
        return provideTypeMap(this.module);
    }
}
