/*
 * Forwards every ReadableBuffer call unchanged to a wrapped buffer, so a subclass can override
 * only the calls it needs. Read position and mark state stay entirely in the wrapped buffer.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;

/**
 * Wrapper class for another {@link ReadableBuffer}.
 */
public abstract class DelegatingReadableBuffer implements ReadableBuffer {
    private final ReadableBuffer delegate;

    protected DelegatingReadableBuffer(ReadableBuffer buf) {
        // The wrapped buffer is checked for null once here and cannot be replaced afterwards.
        delegate = ArgumentChecks.checkNotNull(buf, "buf");
    }

    @Override
    public boolean markSupported() {
        return delegate.markSupported();
    }

    @Override
    public void readBytes(byte[] bytes, int index, int length) {
        delegate.readBytes(bytes, index, length);
    }

    @Override
    public void mark() {
        delegate.mark();
    }

    @Override
    public ReadableBuffer readBuffer(int length) {
        return delegate.readBuffer(length);
    }

    @Override
    public void readIntoBuffer(ByteBuffer buffer) {
        delegate.readIntoBuffer(buffer);
    }

    @Override
    public void writeTo(OutputStream out, int length) throws IOException {
        delegate.writeTo(out, length);
    }

    @Override
    public int readUnsignedByte() {
        return delegate.readUnsignedByte();
    }

    @Override
    public void reset() {
        delegate.reset();
    }

    @Override
    public int readableBytes() {
        return delegate.readableBytes();
    }

    @Override
    public void skipBytes(int length) {
        delegate.skipBytes(length);
    }

    @Override
    public String toString() {
        // Shows the wrapped buffer under the name delegate.
        return ToStringSupport.toStringHelper(this).add("delegate", delegate).toString();
    }
}
