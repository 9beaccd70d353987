/*
 * Hilt module, installed in the singleton component, that builds the network stack for course
 * subscriptions. The subscription deserializer goes into a class-keyed map, which provideGson
 * registers on a GsonBuilder with any serializer entries. That Gson becomes a converter factory,
 * which is attached to the Retrofit builder. provideRetrofit then sets the server base URL on a
 * builder, and the built Retrofit creates the CourseSubscriptionApi implementation. No provider
 * has a scope annotation, so Dagger calls it again for each injection.
 */
package unnamed

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializer
import com.belrelor.android.app.course.subscription.network.deserializers.CourseSubscriptionDeserializer
import com.belrelor.android.app.network.ServerAddress
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import retrofit2.Retrofit
import unnamed.GsonConverterFactory

import java.util.HashMap

@Module
@InstallIn(SingletonComponent::class)
class CourseSubscriptionNetworkModule {
    @Provides
    fun provideCourseSubscriptionDeserializer() : JsonDeserializer<CourseSubscription> = CourseSubscriptionDeserializer()

    @Provides
    fun provideGson(
            serializers : Map<Class<*>, @JvmSuppressWildcards TypeAdapterEntry<*>>,
            deserializers : Map<Class<*>, @JvmSuppressWildcards JsonDeserializer<*>>
    ) : Gson {
        val gsonBuilder = GsonBuilder()
        // registerTypeAdapter binds each adapter to its exact class only, so subclasses of a key
        // class are not covered by it.
        for ((clazz, serializer) in serializers) {
            gsonBuilder.registerTypeAdapter(clazz, serializer)
        }

        // Deserializers are registered after serializers; with the default empty serializer map,
        // the deserializers are the only adapters registered.
        for ((clazz, deserializer) in deserializers) {
            gsonBuilder.registerTypeAdapter(clazz, deserializer)
        }
        return gsonBuilder.create()
    }

    @Provides
    fun provideGsonConverterFactory(gson: Gson) : GsonConverterFactory = GsonConverterFactory.create(gson)

    @Provides
    fun provideDeserializerMap(courseSubscriptionDeserializer: JsonDeserializer<CourseSubscription>): Map<Class<*>, @JvmSuppressWildcards JsonDeserializer<*>> {
        // The only entry maps CourseSubscription to the injected deserializer; any other type is
        // parsed with Gson's reflective defaults.
        val map  = HashMap<Class<*>, JsonDeserializer<*>>()
        map[CourseSubscription::class.java] = courseSubscriptionDeserializer
        return map
    }

    @Provides
    fun provideSerializerMap(): MutableMap<Class<*>, TypeAdapterEntry<*>> = mutableMapOf()

    @Provides
    fun provideRetrofit(address: ServerAddress, builder: Retrofit.Builder): Retrofit {
        // Retrofit rejects a base URL whose path does not end in '/', so getBaseUrl must return
        // one in that form or startup fails here.
        return builder
            .baseUrl(address.getBaseUrl())
            .build()
    }

    @Provides
    fun attachGsonConverterFactory(builder: Retrofit.Builder, gsonConverterFactory: GsonConverterFactory) : Retrofit.Builder {
        return builder.addConverterFactory(gsonConverterFactory)
    }

    @Provides
    fun provideCourseSubscriptionService(retrofit: Retrofit): CourseSubscriptionApi {
        // create returns a dynamic proxy that turns each annotated interface method into an HTTP
        // call, using the converters on this Retrofit.
        return retrofit.create(CourseSubscriptionApi::class.java)
    }

    companion object
}
