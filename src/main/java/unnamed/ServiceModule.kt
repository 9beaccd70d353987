/*
 * Builds the app's network pieces: an OfflineCacheManager from the application context, a Retrofit
 * ContentService, and a Gson that maps a type discriminator in JSON to sealed Kotlin subclasses.
 * createApi takes the Gson as a parameter, so the adapters set up in createGson apply only when
 * that instance is the one passed in. Each polymorphic adapter factory is filled the same way:
 * every sealed subclass is registered under its simple class name, or under its TypeAlias value
 * and alternates when it has the annotation.
 */
package unnamed

import android.app.Application
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import com.belrelor.android.app.network.ServerAddress
import com.belrelor.android.app.repository.content.model.ExternalServiceItemDetails
import com.belrelor.android.app.repository.content.model.ItemDetails
import com.belrelor.android.app.repository.content.model.QuestionItemDetails
import com.belrelor.android.app.util.device.connection.ConnectionStateMonitor
import com.belrelor.android.app.util.json.RuntimeTypeAdapterFactory
import com.belrelor.android.app.util.json.SafeEnumTypeAdapter

class ServiceModule {

    /**
     * Passes the application context, not the Application itself, to the cache manager.
     */
    fun createCoreService(
        application: Application,
        features: FeatureFlagService,
        connectionStateMonitor: ConnectionStateMonitor
    ) = OfflineCacheManager(application.applicationContext, features, connectionStateMonitor)

    fun createApi(address: ServerAddress, builder: Retrofit.Builder, gson: Gson): ContentService {
        // Retrofit rejects a base URL whose path does not end in a slash, so address.baseUrl must
        // carry one.
        return builder
            .baseUrl(address.baseUrl)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
            .create(ContentService::class.java)
    }

    /**
     * The enum adapter for Layout fields is given REGULAR as its default value.
     */
    fun createGson(): Gson = GsonBuilder()

        .registerTypeAdapter(
            QuestionItemDetails.Layout::class.java,
            SafeEnumTypeAdapter(
                QuestionItemDetails.Layout::class.java,
                QuestionItemDetails.Layout.REGULAR
            )
        )

        // Register the sealed subtypes with the GSON serializer
        .registerTypeAdapterFactory(RuntimeTypeAdapterFactory(ContentResponse.ContentNode::class.java, "type").apply {
            for (variable in ContentResponse.ContentNode::class.java.typeParameters) {
                if (variable.bounds.contains(ContentResponse.Event::class.java)) {
                    break
                }
            }
            // Each Event subclass is registered as ContentNode parameterised with that subclass,
            // so a node's type field picks the concrete event carried inside it.
            ContentResponse.Event::class.sealedSubclasses.forEach { clazz ->
                @Suppress("UNCHECKED_CAST") val registry = TypeToken.getParameterized(ContentResponse.ContentNode::class.java, clazz.java) as TypeToken<ContentResponse.ContentNode<*>>
                // Tag example: a subclass with no TypeAlias is labelled by its simple name; one
                // annotated with value "a" and alternate ["b"] is registered under "b" and then
                // "a", both pointing to the same type.
                var tag = clazz.java.simpleName
                clazz.java.getAnnotation(TypeAlias::class.java)?.let { alias ->
                    tag = alias.value
                    alias.alternate.forEach {
                        registerSubtype(registry, it)
                    }
                }
                registerSubtype(registry, tag)
            }
        })

        // Register the sealed subtypes with the GSON serializer
        .registerTypeAdapterFactory(RuntimeTypeAdapterFactory(QuestionItemDetails::class.java, "type").apply {
            // Question details use the same type discriminator and tag rules as content nodes, but
            // register each subclass directly rather than wrapped in ContentNode.
            QuestionItemDetails::class.sealedSubclasses.forEach { clazz ->
                val registry = clazz.java.registry
                var tag = clazz.java.simpleName
                clazz.java.getAnnotation(TypeAlias::class.java)?.let { alias ->
                    tag = alias.value
                    alias.alternate.forEach {
                        registerSubtype(registry, it)
                    }
                }
                registerSubtype(registry, tag)
            }
        })


        // Register the sealed subtypes with the GSON serializer
        .registerTypeAdapterFactory(RuntimeTypeAdapterFactory(ExternalServiceItemDetails::class.java, "type").apply {
            ExternalServiceItemDetails::class.sealedSubclasses.forEach { clazz ->
                val registry =
                    clazz.java.registry
                var tag = clazz.java.simpleName
                clazz.java.getAnnotation(TypeAlias::class.java)?.let { alias ->
                    tag = alias.value
                    alias.alternate.forEach {
                        registerSubtype(registry, it)
                    }
                }
                registerSubtype(registry, tag)
            }
        })

        // Register the sealed subtypes with the GSON serializer
        .registerTypeAdapterFactory(RuntimeTypeAdapterFactory(ItemDetails::class.java, "module_id").apply {
            ItemDetails::class.sealedSubclasses.forEach { clazz ->
                val registry = clazz.java.registry
                var tag = clazz.java.simpleName
                clazz.java.getAnnotation(TypeAlias::class.java)?.let { alias ->
                    tag = alias.value
                    alias.alternate.forEach {
                        registerSubtype(registry, it)
                    }
                }
                registerSubtype(registry, tag)
            }
        })
        .create()
}
