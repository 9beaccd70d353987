/*
 * Builds a type descriptor whose inline source exposes only the given primitive serializer as its
 * flow; serializing through that source, or asking it for its own descriptor, throws
 * IllegalStateException.
 */
package unnamed

fun <T> primitiveDescriptor(name: String, primitiveSerializer: ValueSerializer<T>): TypeDescriptor =
    InlineDescriptor(
        name, object : FlowArraySource<T> {
            override fun serialize(encoder: Encoder2, value: T) {
                throw IllegalStateException("unsupported")
            }

            override fun getDescriptor(): TypeDescriptor {
                throw IllegalStateException("unsupported")
            }

            override fun getFlows(): Array<ValueSerializer<*>> {
                return arrayOf(primitiveSerializer)
            }
        }
    )
