package unnamed

import java.io.IOException
import okio.Buffer
import unnamed.ForwardingSource
import okio.Source

class LengthEnforcingSource(
    delegate: Source,
    private val size: Long,
    private val truncate: Boolean,
) : ForwardingSource(delegate) {

    /**
     * Total bytes delivered so far, checked against size after every read.
     */
    private var bytesRead = 0L

    @Throws(IOException::class)
    private fun truncateBuffer(sink: Buffer, newSize: Long) {
        // Keeps the first newSize bytes in sink and discards the rest.
        Buffer().also {
            // copy sink to distinct temporary buffer
            it.writeAll(sink)
            // copy 'newSize' bytes back to sink
            sink.write(it, newSize)
            // clear the temporary buffer
            it.clear()
        }
    }

    @Throws(IOException::class)
    override fun read(sink: Buffer, byteCount: Long): Long {
        // Once past size, further reads request zero bytes.
        val actualByteCount = if (bytesRead > size) {
            0L
        } else if (truncate) {
            val remaining = size - bytesRead
            when (remaining) {
                // With truncate on, reaching exactly size reports end of stream without reading
                // the delegate.
                0L -> return -1L
                else -> byteCount.coerceAtMost(remaining)
            }
        } else {
            byteCount
        }
        val result = super.read(sink, actualByteCount)
        if (result != -1L) {
            bytesRead += result
        }
        // fail if the source ended before the expected size, or delivered more than it
        if (bytesRead < size && result == -1L || bytesRead > size) {
            // Example: size 100, 90 read, a 20-byte chunk gives 110; the last 10 bytes are removed
            // from sink before throwing.
            if (result > 0L && bytesRead > size) {
                // this chunk is exceeding max.
                val exceedingBytes = bytesRead - size
                // remove the exceeding part
                val newSize = sink.size - exceedingBytes
                truncateBuffer(sink, newSize)

            }
            throw IOException("expected $size bytes but got $bytesRead")
        }
        return result
    }
}
