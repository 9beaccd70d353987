/*
 * Abstract sink that takes a slice of a byte array; each write may throw IOException.
 */
package unnamed;

import java.io.IOException;

public abstract class ByteArraySink {
    public abstract void write(byte[] data, int off, int len) throws IOException;
}
