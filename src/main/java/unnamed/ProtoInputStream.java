/*
 * Presents a protobuf message as an InputStream that serializes lazily. The message is held until
 * first use. writeTo streams it straight to an OutputStream, a read large enough for it serializes
 * it into the caller's buffer, and any other read turns it into an in-memory byte stream. After
 * that the message field is null, so getMessage fails, and available reports the bytes still left.
 */
package unnamed;

import com.google.protobuf.k;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

final class ProtoInputStream extends InputStream implements WritableMessage, ByteStreamSource {

    /**
     * Non-null only until the first read or writeTo; byteStream is set only after this is cleared,
     * so at most one of them is the source.
     */
    private com.google.protobuf.Q message;
    private final MessageParser<?> messageType;
    private ByteArrayInputStream byteStream;

    ProtoInputStream(com.google.protobuf.Q message, MessageParser<?> messageType) {
        this.message = message;
        this.messageType = messageType;
    }

    @Override
    public int available() {
        if (message != null) {
            return message.getSerializedSize();
        } else if (byteStream != null) {
            return byteStream.available();
        } else {
            return 0;
        }
    }
    @Override
    public int writeTo(OutputStream out) throws IOException {
        int written;
        if (message != null) {
            written = message.getSerializedSize();
            message.d(out);
            // With both sources now null the stream is spent, and later reads return -1.
            message = null;
        } else if (byteStream != null) {
            written = (int) StreamCopier.copy(byteStream, out);
            byteStream = null;
        } else {
            written = 0;
        }
        return written;
    }

    com.google.protobuf.Q getMessage() {
        if (message == null) {
            throw new IllegalStateException("message not available");
        }
        return message;
    }

    @Override
    public int read() {
        if (message != null) {
            byteStream = new ByteArrayInputStream(message.c());
            message = null;
        }
        return byteStream != null ? byteStream.read() : -1;
    }

    MessageParser<?> getMessageType() {
        return this.messageType;
    }

    @Override
    public int read(byte[] b, int off, int len)
            throws IOException {
        if (message != null) {
            int size = message.getSerializedSize();
            // An empty message ends the stream at once, returning -1 rather than 0.
            if (size == 0) {

                message = null;
                byteStream = null;
                return -1;
            } else if (len >= size) {
                // The whole message fits, so serialize it straight into the caller's buffer.
                k codedInput = k.h0(b, off, size);
                message.e(codedInput);
                codedInput.c0();
                codedInput.d();

                message = null;
                byteStream = null;
                // Example: a 40-byte message read with len 64 fills b[off] to b[off+39] and
                // returns 40.
                return size;
            } else {

                // The buffer is too small, so the message is serialized once and reads continue
                // from the bytes. A 40-byte message read with len 10 returns 10 and leaves 30.
                byteStream = new ByteArrayInputStream(message.c());
                message = null;
            }
        }
        return byteStream != null ? byteStream.read(b, off, len) : -1;
    }
}
