package unnamed

import com.google.gson.JsonObject

/**
 * Builds the persisted store for CourseProperties, along with its JSON converters.
 */
public class StoreFactory {

    /**
     * Creates a [SerializedStore] backed by the key value store.
     *
     * @param store the backing store that data will be persisted in.
     * @param deserializer deserializes the stored data.
     * @param serializer serializes data into the backing store.
     */
    public fun createStore(
        store: KeyValueStore,
        deserializer: Converter<JsonObject, CourseProperties>,
        serializer: Serializer<CourseProperties, JsonObject>,
    ): SerializedStore<CourseProperties> {
        // Nothing here checks that the deserializer and serializer match. Pairing
        // createDeserializer with createSerializer keeps both sides on the same JSON shape.
        return SerializedStore(
            store = store,
            deserializer = deserializer,
            serializer = serializer,
        )
    }

    /**
     * Creates a [Converter] that deserializes [CourseProperties] from [JsonObject].
     */
    public fun createDeserializer(): Converter<JsonObject, CourseProperties> = CoursePropertiesDeserializer()

    /**
     * Creates a [Serializer] that serializes [CourseProperties] into [JsonObject].
     */
    public fun createSerializer(): Serializer<CourseProperties, JsonObject> = CoursePropertiesSerializer()

    /**
     * Empty, but it lets extensions be declared on StoreFactory.Companion.
     */
    public companion object
}
