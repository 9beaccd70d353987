/*
 * Supplies the app's Gson to the injection graph. Each get() resolves both map providers and
 * passes the maps, with the module, to createGson, and provideGson rejects a null result.
 */
package unnamed;

import dagger.internal.Preconditions;
import com.google.gson.Gson;
import com.google.gson.JsonDeserializer;

import java.util.Map;
import javax.inject.Provider;

public final class ViewModelModule_CreateGsonFactory implements Factory<Gson> {
    private final ViewModelModule module;

    /**
     * Serializers keyed by the class each one writes, as the Gson modules register them.
     */
    private final Provider<Map<Class, TypeAdapterEntry>> typeAdapterEntries;

    /**
     * Deserializers keyed by class, handed to createGson alongside the serializers.
     */
    private final Provider<Map<Class, JsonDeserializer>> resources;

    public ViewModelModule_CreateGsonFactory(ViewModelModule module,
                        Provider<Map<Class, TypeAdapterEntry>> typeAdapterEntries,
                        Provider<Map<Class, JsonDeserializer>> resources) {
        this.module = module;
        this.typeAdapterEntries = typeAdapterEntries;
        this.resources = resources;
    }

    public static ViewModelModule_CreateGsonFactory create(ViewModelModule module,
                                      Provider<Map<Class, TypeAdapterEntry>> typeAdapterEntries,
                                      Provider<Map<Class, JsonDeserializer>> resources) {
        return new ViewModelModule_CreateGsonFactory(module, typeAdapterEntries, resources);
    }

    public static Gson provideGson(ViewModelModule instance,
                                   Map<Class, TypeAdapterEntry> typeAdapterEntries,
                                   Map<Class, JsonDeserializer> resources) {
        // checkNotNullFromProvides throws NullPointerException if createGson returns null.
        return Preconditions.checkNotNullFromProvides(instance.createGson(typeAdapterEntries, resources));
    }

    @Override
    public Gson get() {
        return provideGson(module, typeAdapterEntries.get(), resources.get());
    }
}
