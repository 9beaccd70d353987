/*
 * Serializes unsigned byte arrays as element sequences through the primitive array base.
 */
package unnamed

import kotlin.ExperimentalUnsignedTypes
import kotlin.PublishedApi
import kotlin.UByte
import kotlin.UByteArray

@ExperimentalUnsignedTypes
@PublishedApi
internal object UByteArraySerializer : PrimitiveArraySerializer(Serializers.serializer(UByte)),
    KSerializer<UByteArray> {
    override fun UByteArray.collectionSize(): Int = size

    override fun writeContent(encoder: CompositeEncoder, content: UByteArray, size: Int) {
        for (i in 0 until size)
            // Each value is written as an inline element by its bit pattern, so 255u goes out as
            // -1.
            encoder.encodeInlineElement(descriptor, i).encodeByte(content[i].toByte())
    }
}
