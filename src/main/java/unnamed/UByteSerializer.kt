/*
 * Writes a UByte as its signed byte bits through an inline encoder, so 255u goes out as -1.
 */
package unnamed

@PublishedApi
internal object UByteSerializer : ValueSerializer<UByte> {
    override val descriptor: SerialDescriptor =
        PrimitiveDescriptor("kotlin.UByte", Serializers.serializer(Byte.Companion))

    override fun serialize(encoder: Encoder2, value: UByte) {
        encoder.encodeInline(descriptor).encodeByte(value.toByte())
    }

}
