package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.internal.*

@PublishedApi
internal object DoubleArraySerializer :
    PrimitiveArraySerializer<Double, DoubleArray, Any>(Double.serializer()),
    KSerializer<DoubleArray> {
    override fun DoubleArray.collectionSize(): Int =
        size

    /**
     * Only the first size elements are written. Each element's index matches its position in the
     * array.
     */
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
