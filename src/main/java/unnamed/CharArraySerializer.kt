/*
 * Serializes a CharArray by writing each of its first size chars as an indexed char element.
 */
package unnamed

@PublishedApi
internal object CharArraySerializer :
    PrimitiveArraySerializer<Char, CharArray, Any>(Char.serializer()), KSerializer<CharArray> {
    override fun CharArray.collectionSize(): Int = size

    override fun writeContent(encoder: CompositeEncoder, content: CharArray, size: Int) {
        repeat(size) { encoder.encodeCharElement(descriptor, it, content[it]) }
    }
}
