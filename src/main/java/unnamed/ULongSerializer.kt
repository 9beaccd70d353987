/*
 * Serializes an unsigned long as an inline value wrapping a signed Long, so values above
 * Long.MAX_VALUE come out negative; ULong.MAX_VALUE encodes as -1.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package unnamed

import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.InlinePrimitiveDescriptor

/**
 * Serializer for kotlin.ULong.
 */
@PublishedApi
internal object ULongSerializer : SerializationStrategy<ULong> {
    override val descriptor: SerialDescriptor = InlinePrimitiveDescriptor("kotlin.ULong", Long.serializer())
    override fun serialize(encoder: Encoder, value: ULong) = encode(encoder = encoder, value = value.toLong())

    /**
     * Encodes through the inline descriptor, so a format sees kotlin.ULong rather than a plain
     * Long.
     */
    fun encode(encoder: Encoder, value: Long) {
        encoder.encodeInline(descriptor).encodeLong(value)
    }
}
