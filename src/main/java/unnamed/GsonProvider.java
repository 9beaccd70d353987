/*
 * Supplies a Gson instance for dependency injection by passing two adapter maps to
 * GsonBuilderModule.buildGson. get() resolves both map providers on every call and delegates to
 * the static provideGson. provideGson rejects a null Gson, and create is a static equivalent of
 * the constructor. Nothing is cached here, so each get() builds through the module again.
 */
package unnamed;

import dagger.internal.Preconditions;
import com.google.gson.Gson;
import com.google.gson.JsonDeserializer;

import java.util.Map;
import javax.inject.Provider;

public final class GsonProvider implements Factory<Gson> {
    private final GsonBuilderModule module;
    /**
     * Map from class to TypeAdapterEntry, passed as buildGson's first map argument.
     */
    private final Provider<Map<Class, TypeAdapterEntry>> typeAdapters;
    /**
     * Map from class to JsonDeserializer, passed as buildGson's second map argument.
     */
    private final Provider<Map<Class, JsonDeserializer>> hierarchyAdapters;

    public GsonProvider(GsonBuilderModule module, Provider<Map<Class, TypeAdapterEntry>> typeAdapters, Provider<Map<Class, JsonDeserializer>> hierarchyAdapters) {
        this.module = module;
        this.typeAdapters = typeAdapters;
        this.hierarchyAdapters = hierarchyAdapters;
    }

    public static GsonProvider create(
            GsonBuilderModule module,
            Provider<Map<Class, TypeAdapterEntry>> typeAdapters,
            Provider<Map<Class, JsonDeserializer>> hierarchyAdapters) {
        return new GsonProvider(module, typeAdapters, hierarchyAdapters);
    }

    public static Gson provideGson(
            GsonBuilderModule module,
            Map<Class, TypeAdapterEntry> typeAdapters,
            Map<Class, JsonDeserializer> hierarchyAdapters) {
        // checkNotNullFromProvides throws a NullPointerException if buildGson returns null.
        return Preconditions.checkNotNullFromProvides(module.buildGson(typeAdapters, hierarchyAdapters));
    }

    @Override
    public Gson get() {
        // Both providers are resolved on every call, so a change in their contents reaches the
        // next Gson built.
        return provideGson(this.module, this.typeAdapters.get(), this.hierarchyAdapters.get());
    }
}
