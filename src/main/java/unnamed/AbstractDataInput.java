/*
 * Base ByteInput that supports no mark or reset, does nothing on close and prepare, and builds a
 * big-endian readInt from four unsigned byte reads.
 */
package unnamed;

public abstract class AbstractDataInput implements ByteInput
{
    protected final void ensureAvailable(int length)
    {
        if(this.remaining() < length) {
            throw new IndexOutOfBoundsException();
        }
    }

    @Override
    public void close() {
    }

    @Override
    public boolean markSupported() {
        return false;
    }

    public final int readInt() {
        // The check runs first, so a short input fails before any byte is read; bytes 01 02 03 04
        // give 0x01020304.
        this.ensureAvailable(4);
        return (this.readUnsignedByte() << 24) | (this.readUnsignedByte() << 16) |
                (this.readUnsignedByte() << 8) | (this.readUnsignedByte());
    }

    @Override
    public void reset() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void prepare() {
    }
}
