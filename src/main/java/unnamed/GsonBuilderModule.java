/*
 * Builds the Gson used for JSON conversion and passes maps of type adapters through unchanged.
 * buildGson registers every serializer entry, then every deserializer, on one GsonBuilder, so for
 * a class in both maps the deserializer is registered after the serializer. wrapGson wraps a Gson
 * in a converter factory.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;

import java.util.Map;

public class GsonBuilderModule {
    /**
     * Both maps go to builder.d, serializers first, then typeAdapters. A null map throws before
     * create() is reached.
     */
    public Gson buildGson(Map<Class, TypeAdapterEntry> serializers, Map<Class, JsonDeserializer> typeAdapters) {
        final GsonBuilder builder = new GsonBuilder();
        for (Map.Entry<Class, TypeAdapterEntry> entry : serializers.entrySet()) {
            builder.registerTypeAdapter(entry.getKey(), entry.getValue());
        }

        for (Map.Entry<Class, JsonDeserializer> entry : typeAdapters.entrySet()) {
            builder.registerTypeAdapter(entry.getKey(), entry.getValue());
        }

        return builder.create();
    }

    public GsonConverterFactory wrapGson(Gson gson) {
        return GsonConverterFactory.create(gson);
    }

    /**
     * Returns the given map as it is; no copy is made.
     */
    public Map<Class, JsonDeserializer> typeAdaptersFrom(Map<Class, JsonDeserializer> typeAdapters) {
        return typeAdapters;
    }

    public Map<Class, TypeAdapterEntry> serializers(Map<Class, TypeAdapterEntry> serializers) {
        return serializers;
    }
}
