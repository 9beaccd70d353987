/*
 * Extension functions wrap File, OutputStream, InputStream and Socket as ByteSink or ByteSource,
 * or wrap those in buffered forms. Each one only forwards to JvmStreams or CommonStreams.
 */
package unnamed

import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.Socket
import kotlin.jvm.JvmName
import kotlin.jvm.JvmOverloads

@Throws(FileNotFoundException::class)
fun File.appendingSink(): ByteSink {
    return JvmStreams.appendingSink(this)
}

@JvmOverloads
@Throws(FileNotFoundException::class)
fun File.sink(append: Boolean = false): ByteSink {
    return JvmStreams.sink(this, append)
}

@Throws(FileNotFoundException::class)
fun File.source(): ByteSource {
    return JvmStreams.source(this)
}

fun OutputStream.sink(): ByteSink {
    return JvmStreams.sink(this)
}

@JvmName("blackhole")
fun blackhole(): ByteSink {
    return CommonStreams.blackhole()
}

fun InputStream.source(): ByteSource {
    return JvmStreams.source(this)
}

@Throws(IOException::class)
fun java.net.Socket.sink(): ByteSink {
    return JvmStreams.sink(this)
}

@Throws(IOException::class)
fun java.net.Socket.source(): ByteSource {
    return JvmStreams.source(this)
}

fun ByteSource.buffer(): BufferedByteSource {
    return CommonStreams.buffer(this)
}

fun ByteSink.buffer(): BufferedByteSink {
    return CommonStreams.buffer(this)
}

fun AssertionError.isAssertionError(): Boolean {
    return JvmStreams.isAssertionError(this)
}
