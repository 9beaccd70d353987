/*
 * Declares a closeable, flushable sink that consumes bytes from an okio Buffer and reports the
 * okio Timeout that applies to it.
 */
package unnamed

import java.io.Closeable
import java.io.Flushable
import java.io.IOException
import okio.*

public interface ByteSink : Closeable, Flushable {
    @Throws(IOException::class)
    public fun write(source: Buffer, byteCount: Long)

    @Throws(IOException::class)
    public override fun close()

    @Throws(IOException::class)
    public override fun flush()

    public fun timeout(): Timeout
}
