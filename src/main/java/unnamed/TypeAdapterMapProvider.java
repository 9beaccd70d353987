/*
 * Injects the module's map from type to Gson JsonDeserializer. get() calls the static
 * provideTypeAdapterMap, which asks the module's provideTypeAdapters for the map on every call and
 * rejects a null result.
 */
package unnamed;

import com.google.gson.JsonDeserializer;
import dagger.internal.Preconditions;
import java.lang.reflect.Type;
import java.util.Map;

public final class TypeAdapterMapProvider implements Factory<Map<Type, JsonDeserializer>> {
    private final TypeAdapterModule module;

    public TypeAdapterMapProvider(TypeAdapterModule typeAdapterModule) {
        this.module = typeAdapterModule;
    }

    public static TypeAdapterMapProvider create(TypeAdapterModule typeAdapterModule) {
        return new TypeAdapterMapProvider(typeAdapterModule);
    }

    public static Map<Type, JsonDeserializer> provideTypeAdapterMap(TypeAdapterModule typeAdapterModule) {
        return Preconditions.checkNotNullFromProvides(typeAdapterModule.provideTypeAdapters());
    }

    @Override
    public Map<Type, JsonDeserializer> get() {
        return provideTypeAdapterMap(this.module);
    }
}
