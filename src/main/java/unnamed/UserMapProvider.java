/*
 * Dagger factory for the Map from Class to JsonDeserializer. get takes the base map and the User
 * and UserBatch deserializers from their providers and passes them, with the module, to
 * provideMap, which asks the module for the resource map and rejects null. The providers are
 * queried on every get call, so each call may yield a newly built map.
 */
package unnamed;

import dagger.internal.Preconditions;
import com.belrelor.android.app.session.user.models.User;
import com.belrelor.android.app.session.user.models.UserBatch;
import com.google.gson.JsonDeserializer;

import java.util.Map;
import javax.inject.Provider;

public final class UserMapProvider implements Factory<Map<Class, JsonDeserializer>> {
    private final UserModule module;
    /**
     * Held as providers rather than values so their lookups happen at get time, not at
     * construction.
     */
    private final Provider<Map<Class, JsonDeserializer>> mapProvider;
    private final Provider<JsonDeserializer<User>> userProvider;
    private final Provider<JsonDeserializer<UserBatch>> userBatchProvider;

    public UserMapProvider(UserModule module,
                           Provider<Map<Class, JsonDeserializer>> mapProvider,
                           Provider<JsonDeserializer<User>> userProvider,
                           Provider<JsonDeserializer<UserBatch>> userBatchProvider) {
        this.module = module;
        this.mapProvider = mapProvider;
        this.userProvider = userProvider;
        this.userBatchProvider = userBatchProvider;
    }

    public static UserMapProvider create(UserModule module,
                                         Provider<Map<Class, JsonDeserializer>> mapProvider,
                                         Provider<JsonDeserializer<User>> userProvider,
                                         Provider<JsonDeserializer<UserBatch>> userBatchProvider) {
        return new UserMapProvider(module, mapProvider, userProvider, userBatchProvider);
    }

    public static Map<Class, JsonDeserializer> provideMap(UserModule module,
                                                  Map<Class, JsonDeserializer> map,
                                                  JsonDeserializer<User> userResource,
                                                  JsonDeserializer<UserBatch> userBatchResource) {
        // Throws NullPointerException if provideResourceMap returns null, so callers of get never
        // receive a null map.
        return Preconditions.checkNotNullFromProvides(module.provideResourceMap(map, userResource, userBatchResource));
    }

    @Override
    public Map<Class, JsonDeserializer> get() {
        // The providers are called in order: map, then User deserializer, then UserBatch
        // deserializer.
        return provideMap(module, mapProvider.get(), userProvider.get(), userBatchProvider.get());
    }
}
