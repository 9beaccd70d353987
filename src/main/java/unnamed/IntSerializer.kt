/*
 * Writes Int values straight to the encoder, described as the primitive "kotlin.Int" kind.
 */
package unnamed

@PublishedApi
internal object IntSerializer : DescriptorProvider<Int> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("kotlin.Int", PrimitiveKind.INT)
    override fun serialize(encoder: Encoder2, value: Int) = encoder.encodeInt(value)
}
