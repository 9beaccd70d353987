/*
 * Supplies a Gson that the module builds from two maps, each read from its own provider: one of
 * type adapter entries and one of JSON deserializers. get() reads both providers on each call and
 * passes their maps to provideGson. provideGson asks the module for the Gson and rejects a null
 * result through the not-null check. Nothing is cached here.
 */
package unnamed;

import dagger.internal.Preconditions;
import com.google.gson.Gson;
import com.google.gson.JsonDeserializer;

import java.util.Map;
import javax.inject.Provider;

public final class GsonModule3_ProvideGsonFactory implements Factory<Gson> {
    private final GsonModule3 module;
    private final Provider<Map<Class, TypeAdapterEntry>> typeAdapterEntriesProvider;
    private final Provider<Map<Class, JsonDeserializer>> resourceMapProvider;

    /**
     * Keeps the module and the two providers; no provider is read until get().
     */
    public GsonModule3_ProvideGsonFactory(GsonModule3 module,
                                     Provider<Map<Class, TypeAdapterEntry>> typeAdapterEntriesProvider,
                                     Provider<Map<Class, JsonDeserializer>> resourceMapProvider) {
        this.module = module;
        this.typeAdapterEntriesProvider = typeAdapterEntriesProvider;
        this.resourceMapProvider = resourceMapProvider;
    }

    public static GsonModule3_ProvideGsonFactory create(GsonModule3 module,
                                                       Provider<Map<Class, TypeAdapterEntry>> typeAdapterEntriesProvider,
                                                       Provider<Map<Class, JsonDeserializer>> resourceMapProvider) {
        return new GsonModule3_ProvideGsonFactory(module, typeAdapterEntriesProvider, resourceMapProvider);
    }

    public static Gson provideGson(GsonModule3 module,
                                                             Map<Class, TypeAdapterEntry> typeAdapterEntries,
                                                             Map<Class, JsonDeserializer> resourceMap) {
        return Preconditions.checkNotNullFromProvides(module.provideGson(typeAdapterEntries, resourceMap));
    }

    @Override
    public Gson get() {
        // The entries provider is read before the deserializer provider, matching the order of the
        // module's parameters.
        return provideGson(module, typeAdapterEntriesProvider.get(), resourceMapProvider.get());
    }
}
