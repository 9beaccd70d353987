/*
 * Serialization strategy for Nothing: it reports NothingSerialDescriptor, and serialize throws,
 * since no Nothing value can exist.
 */
package unnamed

@PublishedApi
internal object NothingSerializer : SerializationStrategy<Nothing> {

    private val DESCRIPTOR = NothingSerialDescriptor

    override val descriptor: SerialDescriptor
        get() = DESCRIPTOR

    override fun serialize(encoder: Encoder, value: Nothing) {
        throw SerializationException("'kotlin.Nothing' cannot be serialized")
    }
}
