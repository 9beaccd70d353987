/*
 * Serializes a LongArray by writing its first size elements through the composite encoder. Each
 * element is written as a Long at its own index under the shared descriptor.
 */
package unnamed

/**
 * Serializer of long primitive arrays.
 */
@PublishedApi
internal object LongArraySerializer : PrimitiveArraySerializer<Long, LongArray, Any>(Long.serializer()),
    KSerializer<LongArray> {

    override fun LongArray.collectionSize(): Int = size

    override fun writeContent(encoder: CompositeEncoder, content: LongArray, size: Int) {
        for (i in 0 until size) {
            encoder.encodeLongElement(descriptor, i, content[i])
        }
    }
}
