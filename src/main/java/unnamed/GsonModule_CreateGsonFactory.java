/*
 * Supplies a Gson instance that the module builds from two injected maps keyed by Class, one of
 * TypeAdapterEntry values and one of JsonDeserializer values. get() fetches both maps from their
 * providers on every call and passes them to the static provideGson, which rejects a null Gson.
 */
package unnamed;

import dagger.internal.Preconditions;
import com.google.gson.Gson;
import com.google.gson.JsonDeserializer;

import java.util.Map;
import javax.inject.Provider;

public final class GsonModule_CreateGsonFactory implements Factory<Gson> {
    private final GsonModule module;
    private final Provider<Map<Class, TypeAdapterEntry>> serializers;
    private final Provider<Map<Class, JsonDeserializer>> deserializers;

    public GsonModule_CreateGsonFactory(GsonModule module, Provider<Map<Class, TypeAdapterEntry>> serializers, Provider<Map<Class, JsonDeserializer>> deserializers) {
        this.module = module;
        this.serializers = serializers;
        this.deserializers = deserializers;
    }

    public static GsonModule_CreateGsonFactory create(GsonModule module, Provider<Map<Class, TypeAdapterEntry>> serializers, Provider<Map<Class, JsonDeserializer>> deserializers) {
        return new GsonModule_CreateGsonFactory(module, serializers, deserializers);
    }

    public static Gson provideGson(GsonModule module, Map<Class, TypeAdapterEntry> serializers, Map<Class, JsonDeserializer> deserializers) {
        // The serializer map is cast to a raw Map, so its generic type need not match createGson's
        // parameter type exactly.
        return Preconditions.checkNotNull(module.createGson((Map) serializers, deserializers));
    }

    @Override
    public Gson get() {
        return provideGson(this.module, this.serializers.get(), this.deserializers.get());
    }
}
