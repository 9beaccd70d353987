/*
 * Factory for a SerializedStore of SubscriptionStatus over a PreferenceStore, supplying a JSON
 * parser and mapper as its deserializer and serializer; each create call returns a new instance.
 */
package unnamed

import com.google.gson.JsonObject

class StoreSerializerFactory {

    /**
     * Create a store with serializer and deserializer
     */
    fun createStore(
        store: PreferenceStore,
        deserializer: Deserializer<JsonObject, SubscriptionStatus>,
        serializer: Serializer<SubscriptionStatus, JsonObject>,
    ): SerializedStore<SubscriptionStatus> {
        return SerializedStore(store, deserializer, serializer)
    }

    fun createDeserializer(): Deserializer<JsonObject, SubscriptionStatus> =
        SubscriptionResponseParser()

    fun createSerializer(): Serializer<SubscriptionStatus, JsonObject> =
        EntitlementsJsonMapper()

    companion object {}
}
