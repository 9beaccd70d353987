/*
 * Reads lines from an InputStream through a fixed-size byte buffer, decoding each line with the
 * one supported charset. A carriage return directly before the line feed is dropped. readLine and
 * close both synchronize on the stream, and readLine throws IOException once the reader is closed.
 * End of input surfaces as EOFException from fillBuf.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

class LineReader implements Closeable {
    private final InputStream stream;
    private final Charset charset;
    /**
     * Bytes from pos up to end are unread; buf becomes null on close.
     */
    private byte buf[];
    private int pos;
    private int end;

    LineReader(InputStream in, Charset charset) {
        this(in, 8192, charset);
    }

    LineReader(InputStream in, int capacity, Charset charset) {
        if (in == null || charset == null) {
            // A null stream or charset raises NullPointerException.
            throw null;
        }
        if (capacity < 0) {
            throw new IllegalArgumentException("capacity <= 0");
        }
        // Only a charset equal to EncodingUtil.SUPPORTED_CHARSET is accepted.
        if (!(charset.equals(EncodingUtil.SUPPORTED_CHARSET))) {
            throw new IllegalArgumentException("Unsupported encoding");
        }

        this.stream = in;
        this.charset = charset;
        this.buf = new byte[capacity];
    }

    /**
     * end is set to -1 only while a line spans buffer refills, so this is true when input ended
     * during such a refill.
     */
    boolean hasReachedEnd() {
        return end == -1;
    }

    String readLine() throws IOException {
        synchronized (stream) {
            if (buf == null) {
                throw new IOException("LineReader is closed");
            }

            // An empty or used-up buffer is refilled first; at end of input this throws
            // EOFException.
            if (pos >= end) {
                fillBuf();
            }
            for (int i = pos; i != end; ++i) {
                if (buf[i] == '\n') {
                    // Drops a carriage return only when it sits inside the current line. Example:
                    // buffer "ab\r\ncd\n" returns "ab" with pos at 4, then "cd".
                    int lineEnd = (i != pos && buf[i - 1] == '\r') ? i - 1 : i;
                    String res = new String(buf, pos, lineEnd - pos, charset.name());
                    pos = i + 1;
                    return res;
                }
            }

            // Collects a line that runs past one buffer. Its toString removes a trailing carriage
            // return even when CR and LF arrived in different refills.
            ByteArrayOutputStream out = new ByteArrayOutputStream(end - pos + 80) {
                @Override
                public String toString() {
                    int length = count;
                    if (length > 0 && buf[length - 1] == '\r') {
                        length--;
                    }
                    try {
                        return new String(buf, 0, length, charset.name());
                    } catch (UnsupportedEncodingException e) {
                        throw new AssertionError(e);
                    }
                }
            };
            while (true) {
                out.write(buf, pos, end - pos);

                // Marks the buffer as used before refilling; if the refill hits end of input, end
                // stays -1.
                end = -1;
                fillBuf();

                for (int i = pos; i != end; ++i) {
                    if (buf[i] == '\n') {
                        if (i != pos) {
                            out.write(buf, pos, i - pos);
                        }
                        pos = i + 1;
                        return out.toString();
                    }
                }
            }
        }
    }

    /**
     * Reads up to the buffer's capacity and resets pos to 0. On -1 it throws without changing pos
     * or end.
     */
    private void fillBuf() throws IOException {
        int num = stream.read(buf, 0, buf.length);
        if (num == -1) {
            throw new EOFException();
        }
        pos = 0;
        end = num;
    }

    /**
     * A second close does nothing, because buf is already null.
     */
    @Override
    public void close() throws IOException {
        synchronized (stream) {
            if (this.buf != null) {
                this.buf = null;
                this.stream.close();
            }
        }
    }
}
