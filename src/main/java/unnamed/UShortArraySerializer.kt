/*
 * Serializes UShortArray for kotlinx.serialization by plugging into PrimitiveArraySerializer,
 * which calls the size, builder and per-element hooks here.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.internal.*

@ExperimentalUnsignedTypes
@PublishedApi
internal object UShortArraySerializer : PrimitiveArraySerializer<UShort, UShortArray, UShortArrayBuilder>(UShort.serializer()), KSerializer<UShortArray> {
  override fun UShortArray.collectionSize() = size
  override fun UShortArray.toBuilder(): UShortArrayBuilder = UShortArrayBuilder(this)
  override fun empty(): UShortArray = UShortArray(0)
  override fun readElement(decoder: CompositeDecoder, index: Int, builder: UShortArrayBuilder, checkIndex: Boolean) {
    // Each value is stored as a signed Short. For example, 65535u is written as -1 and read back
    // as 65535u, because toShort and toUShort keep the bits.
    builder.append(decoder.decodeInlineElement(descriptor, index).decodeShort().toUShort())
  }
  override fun writeContent(encoder: CompositeEncoder, content: UShortArray, size: Int) {
    // Writes only the first size elements, in index order.
    for (i in 0 until size) encoder.encodeInlineElement(descriptor, i).encodeShort(content[i].toShort())
  }
}
