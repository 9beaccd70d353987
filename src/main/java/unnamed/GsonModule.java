/*
 * Builds the Gson instance and Retrofit converter factory: createSerializers and
 * createDeserializers produce class-keyed adapter maps, createGson registers every entry of both
 * maps on one GsonBuilder, and createConverterFactory wraps the resulting Gson for Retrofit.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonSerializer;
import retrofit2.converter.gson.GsonConverterFactory;
import com.belrelor.android.app.jwt.network.deserializers.JWTAccessTokenDeserializer;
import com.belrelor.android.app.jwt.network.deserializers.JWTAuthTokenDeserializer;

import java.util.HashMap;
import java.util.Map;

public class GsonModule {

    public Gson createGson(Map<Class, JsonSerializer> stringTypeAdapterMap, Map<Class, JsonDeserializer> stringJsonDeserializerMap) {
        GsonBuilder gsonBuilder = new GsonBuilder();

        // Serializers are registered before deserializers; both go through registerTypeAdapter,
        // which accepts either kind of adapter.
        for (Map.Entry<Class, JsonSerializer> entry : stringTypeAdapterMap.entrySet()) {
            gsonBuilder.registerTypeAdapter(entry.getKey(), entry.getValue());
        }

        for (Map.Entry<Class, JsonDeserializer> entry : stringJsonDeserializerMap.entrySet()) {
            gsonBuilder.registerTypeAdapter(entry.getKey(), entry.getValue());
        }

        return gsonBuilder.create();
    }

    public GsonConverterFactory createConverterFactory(Gson gson) {
        return GsonConverterFactory.create(gson);
    }


    public Map<Class, JsonDeserializer> createDeserializers(final JWTAuthTokenDeserializer tokenStateDeserializer, final JWTAccessTokenDeserializer tokenDeserializer) {
        Map<Class, JsonDeserializer> deserializers = new HashMap<>();
        // AuthToken maps to the JWTAuthTokenDeserializer argument and AuthRequest to the
        // JWTAccessTokenDeserializer one; each call returns a fresh HashMap.
        deserializers.put(AuthToken.class, tokenStateDeserializer);
        deserializers.put(AuthRequest.class, tokenDeserializer);
        return deserializers;
    }


    public Map<Class, JsonSerializer> createSerializers() {
        // Returns an empty mutable map, so createGson registers no serializers unless a caller
        // adds some.
        return new HashMap<>();
    }


}
