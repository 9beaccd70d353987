package unnamed

import java.io.IOException
import okio.*

/**
 * A [Source] which forwards calls to another source. Useful for subclasses that want to override
 * only a subset of a source's methods.
 */
abstract class ForwardingSource(
    @get:JvmName("delegate") val delegate: Source,
) : Source {
    /**
     * Closing this source also closes the delegate.
     */
    @Throws(IOException::class)
    override fun close() = delegate.close()

    @Throws(IOException::class)
    override fun read(
        sink: Buffer,
        byteCount: Long,
    ): Long = delegate.read(sink, byteCount)

    override fun timeout(): Timeout = delegate.timeout()

    /**
     * Uses the runtime subclass name, e.g. "MySource(<delegate>)".
     */
    override fun toString(): String = "${javaClass.simpleName}($delegate)"
}
