package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.*

@ExperimentalUnsignedTypes
@PublishedApi
internal object UShortArraySerializer : PrimitiveArraySerializer(UShort.serializer()), KSerializer<UShortArray> {
  override fun UShortArray.collectionSize() = size
  override fun writeContent(encoder: Encoder, content: UShortArray, size: Int) {
    // toShort keeps the bit pattern, so 65535u is written as -1 and 32768u as -32768.
    for (i in 0 until size) encoder.encodeInlineElement(descriptor, i).encodeShort(content[i].toShort())
  }
}
