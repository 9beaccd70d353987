/*
 * Declares a sink that accepts payloads, streams or single bytes, with readiness, flush and close
 * calls.
 */
package unnamed;

import java.io.InputStream;

public interface OutputChannel {
    boolean isReady();

    void write(Payload rpcPayload);

    void writeStream(InputStream rpcPayload);

    void close();

    void flush();

    void writeByte(int b);
}
