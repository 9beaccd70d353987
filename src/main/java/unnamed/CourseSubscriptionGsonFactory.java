/*
 * Builds the Gson instance for course subscriptions by handing two class-keyed maps to
 * CourseSubscriptionNetworkModule.provideGson. get fetches both maps from their providers on every
 * call and then goes through the static provideGson. Callers without a factory instance can use
 * that same path. The module's result is passed through ProvisionChecks.checkNotNull before it is
 * returned.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializer;

import java.util.Map;
import javax.inject.Provider;

public final class CourseSubscriptionGsonFactory implements Factory<Gson> {
    private final CourseSubscriptionNetworkModule module;
    /**
     * Supplies the map of TypeAdapterEntry values, which goes to the module as its first argument.
     */
    private final Provider<Map<Class<?>, TypeAdapterEntry<?>>> deserializerMapProvider;
    /**
     * Supplies the map of JsonDeserializer values, which goes to the module as its second
     * argument.
     */
    private final Provider<Map<Class<?>, JsonDeserializer<?>>> serializerMapProvider;

    public CourseSubscriptionGsonFactory(CourseSubscriptionNetworkModule courseSubscriptionNetworkModule, Provider<Map<Class<?>, TypeAdapterEntry<?>>> deserializerMapProvider, Provider<Map<Class<?>, JsonDeserializer<?>>> serializerMapProvider) {
        this.module = courseSubscriptionNetworkModule;
        this.deserializerMapProvider = deserializerMapProvider;
        this.serializerMapProvider = serializerMapProvider;
    }

    public static CourseSubscriptionGsonFactory create(CourseSubscriptionNetworkModule courseSubscriptionNetworkModule, Provider<Map<Class<?>, TypeAdapterEntry<?>>> deserializerMapProvider, Provider<Map<Class<?>, JsonDeserializer<?>>> serializerMapProvider) {
        return new CourseSubscriptionGsonFactory(courseSubscriptionNetworkModule, deserializerMapProvider, serializerMapProvider);
    }

    public static Gson provideGson(CourseSubscriptionNetworkModule courseSubscriptionNetworkModule, Map<Class<?>, TypeAdapterEntry<?>> deserializerMap, Map<Class<?>, JsonDeserializer<?>> serializerMap) {
        return ProvisionChecks.checkNotNull(courseSubscriptionNetworkModule.provideGson(deserializerMap, serializerMap));
    }

    @Override
    public Gson get() {
        return provideGson(this.module, this.deserializerMapProvider.get(), this.serializerMapProvider.get());
    }
}
