/*
 * Encodes a DoubleArray as a sequence of double elements through the PrimitiveArraySerializer
 * base, which calls these hooks; decoding builds the result in a DoubleArrayBuilder.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.internal.*

@PublishedApi
internal object DoubleArraySerializer :
    PrimitiveArraySerializer<Double, DoubleArray, DoubleArrayBuilder>(Double.serializer()),
    KSerializer<DoubleArray> {
    override fun DoubleArray.collectionSize(): Int =
        size

    override fun DoubleArray.toBuilder(): DoubleArrayBuilder = DoubleArrayBuilder(this)

    override fun empty(): DoubleArray = DoubleArray(0)

    override fun readElement(decoder: CompositeDecoder, index: Int, builder: DoubleArrayBuilder, checkIndex: Boolean) {
        builder.append(decoder.decodeDoubleElement(descriptor, index))
    }

    // Writes indices 0 until size, so a size of 3 emits content[0], content[1] and content[2] at
    // element indices 0, 1 and 2.
    override fun writeContent(encoder: CompositeEncoder, content: DoubleArray, size: Int) {
        for (i in 0 until size) {
            encoder.encodeDoubleElement(
                descriptor = descriptor,
                index = i,
                value = content[i]
            )
        }
    }
}
