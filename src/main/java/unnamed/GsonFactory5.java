/*
 * Dagger-style factory that builds a Gson through GsonModule.createGson, passing an empty HashMap
 * and a one-entry map that pairs CourseConfig with the injected deserializer. get resolves the
 * deserializer provider and asks the module again on every call.
 */
package unnamed;

import dagger.internal.Preconditions;
import com.google.gson.Gson;
import com.google.gson.JsonDeserializer;
import java.util.Collections;
import java.util.HashMap;
import javax.inject.Provider;

public final class GsonFactory5 implements Factory<Gson> {

    private final GsonModule moduleProvider;
    private final Provider<JsonDeserializer<CourseConfig>> clientProvider;

    public GsonFactory5(
            GsonModule moduleProvider,
            Provider<JsonDeserializer<CourseConfig>> clientProvider) {
        this.moduleProvider = moduleProvider;
        this.clientProvider = clientProvider;
    }

    public static GsonFactory5 create(
            GsonModule moduleProvider,
            Provider<JsonDeserializer<CourseConfig>> clientProvider) {
        return new GsonFactory5(moduleProvider, clientProvider);
    }

    public static Gson provideGson(GsonModule moduleProvider, JsonDeserializer<CourseConfig> client) {
        // checkNotNull throws if createGson returns null, so callers never receive a null Gson.
        return Preconditions.checkNotNull(moduleProvider.createGson(new HashMap<>(), Collections.singletonMap(CourseConfig.class, client)));
    }

    @Override
    public Gson get() {
        return provideGson(moduleProvider, clientProvider.get());
    }
}
