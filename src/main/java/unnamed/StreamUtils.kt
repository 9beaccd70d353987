/*
 * Reads and writes whole strings as UTF-8, with optional gzip compression on write.
 */
package unnamed

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStream
import java.io.OutputStreamWriter
import java.util.zip.GZIPOutputStream

object StreamUtils {
    @JvmStatic
    fun readString(stream: InputStream): String = readLines(stream)

    @JvmStatic
    @Throws(IOException::class)
    fun writeString(
        stream: OutputStream,
        string: String,
        gzip: Boolean
    ) {
        writeLines(stream, string, gzip)
    }

    private fun readLines(stream: InputStream): String {
        val reader = BufferedReader(InputStreamReader(stream, Charsets.UTF_8))
        val builder = StringBuilder()
        // forEachLine closes the reader, and with it the caller's stream, when done. Each line
        // gets "\n" appended, so "a\r\nb" reads back as "a\nb\n".
        reader.forEachLine { line ->
            builder.appendLine(line)
        }
        return builder.toString()
    }

    /**
     * Closing the writer also closes the caller's stream in both branches. On the gzip path,
     * closing it finishes the compressed output.
     */
    private fun writeLines(stream: OutputStream, lines: String, gzip: Boolean) {
        if (gzip) {
            GZIPOutputStream(stream).use { gzipStream ->
                OutputStreamWriter(gzipStream, Charsets.UTF_8).use { out ->
                    out.write(lines)
                }
            }
        } else {
            OutputStreamWriter(stream, Charsets.UTF_8).use { out -> out.write(lines) }
        }
    }
}
