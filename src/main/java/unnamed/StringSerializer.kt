/*
 * Serializes strings as primitive values through encodeString, exposing one shared descriptor
 * named kotlin.String of kind STRING.
 */
package unnamed

@PublishedApi
internal object StringSerializer : DescriptorProvider<String> {
    private val DESCRIPTOR: SerialDescriptor = PrimitiveSerialDescriptor("kotlin.String", PrimitiveKind.STRING)

    public override val descriptor: SerialDescriptor
        get() = DESCRIPTOR

    public override fun serialize(encoder: Encoder, value: String) {
        encoder.encodeString(value)
    }
}
