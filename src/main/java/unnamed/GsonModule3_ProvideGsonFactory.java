package unnamed;

import dagger.internal.Preconditions;
import com.google.gson.Gson;

import java.util.Map;

public final class GsonModule3_ProvideGsonFactory implements Provider2<Gson> {
    private final GsonModule3 module;
    private final Provider3<Map<Class, TypeAdapterEntry>> typeAdapterEntriesProvider;
    private final Provider3<Map<Class, Resource>> resourceMapProvider;

    public GsonModule3_ProvideGsonFactory(GsonModule3 module,
                                     Provider3<Map<Class, TypeAdapterEntry>> typeAdapterEntriesProvider,
                                     Provider3<Map<Class, Resource>> resourceMapProvider) {
        this.module = module;
        this.typeAdapterEntriesProvider = typeAdapterEntriesProvider;
        this.resourceMapProvider = resourceMapProvider;
    }

    public static GsonModule3_ProvideGsonFactory create(GsonModule3 module,
                                                       Provider3<Map<Class, TypeAdapterEntry>> typeAdapterEntriesProvider,
                                                       Provider3<Map<Class, Resource>> resourceMapProvider) {
        return new GsonModule3_ProvideGsonFactory(module, typeAdapterEntriesProvider, resourceMapProvider);
    }

    public static Gson provideGson(GsonModule3 module,
                                                             Map<Class, TypeAdapterEntry> typeAdapterEntries,
                                                             Map<Class, Resource> resourceMap) {
        return Preconditions.checkNotNullFromProvides(module.provideGson(typeAdapterEntries, resourceMap));
    }

    @Override
    public Gson get() {
        return provideGson(module, typeAdapterEntriesProvider.get(), resourceMapProvider.get());
    }
}
