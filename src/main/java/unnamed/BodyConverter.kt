/*
 * Converts a value of type T to and from bytes, decoding from a ByteSource and encoding into a
 * ByteSink.
 */
package unnamed

import com.google.common.io.ByteSource
import java.io.IOException

public interface BodyConverter<T : Any> {
    public fun getResult(): T?

    public suspend fun decode(source: ByteSource): T

    @Throws(IOException::class)
    public suspend fun encode(value: T, sink: ByteSink)
}
