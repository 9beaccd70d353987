package unnamed;

import com.google.gson.Gson;
import com.belrelor.android.app.jwt.network.deserializers.JWTAccessTokenDeserializer;
import com.belrelor.android.app.jwt.network.deserializers.JWTAuthTokenDeserializer;

import java.util.HashMap;
import java.util.Map;

public class GsonModule {

    public Gson createGson(Map<Class, X91> stringTypeAdapterMap, Map<Class, Resource> stringJsonDeserializerMap) {
        com.google.gson.a gsonBuilder = new com.google.gson.a();

        for (Map.Entry<Class, X91> entry : stringTypeAdapterMap.entrySet()) {
            gsonBuilder.d(entry.getKey(), entry.getValue());
        }

        for (Map.Entry<Class, Resource> entry : stringJsonDeserializerMap.entrySet()) {
            gsonBuilder.d(entry.getKey(), entry.getValue());
        }

        return gsonBuilder.b();
    }

    public GsonConverterFactory createConverterFactory(Gson gson) {
        return GsonConverterFactory.create(gson);
    }


    public Map<Class, Resource> createDeserializers(final JWTAuthTokenDeserializer tokenStateDeserializer, final JWTAccessTokenDeserializer tokenDeserializer) {
        Map<Class, Resource> deserializers = new HashMap<>();
        deserializers.put(AuthToken.class, tokenStateDeserializer);
        deserializers.put(AuthRequest.class, tokenDeserializer);
        return deserializers;
    }


    public Map<Class, X91> createSerializers() {
        return new HashMap<>();
    }


}
