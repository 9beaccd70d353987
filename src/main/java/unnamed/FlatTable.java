/*
 * Reads fixed slots of a table laid over a ByteBuffer: each getter asks the inherited b for a
 * slot's position and treats zero as an absent field, returning zero or false. Scalar getters
 * otherwise read at that position plus field a, and isEnabled is true only for a present, nonzero
 * byte. wrapBuffer calls initBuffer and returns this for chaining.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class FlatTable extends G73 {
    public FlatTable wrapBuffer(int i, ByteBuffer byteBuffer) {
        initBuffer(i, byteBuffer);
        return this;
    }

    public void initBuffer(int i, ByteBuffer byteBuffer) {
        c(i, byteBuffer);
    }

    public int getIntElement(int i) {
        int b = b(16);
        if (b != 0) {
            // Elements are four-byte ints after the start given by d, so index 3 reads 12 bytes
            // past it.
            return this.b.getInt(d(b) + (i * 4));
        }
        return 0;
    }

    public int getLengthField() {
        int b = b(16);
        if (b != 0) {
            return e(b);
        }
        return 0;
    }

    public boolean isEnabled() {
        int b = b(6);
        return (b == 0 || this.b.get(b + this.a) == 0) ? false : true;
    }

    public short getSmallCount() {
        int b = b(14);
        if (b != 0) {
            return this.b.getShort(b + this.a);
        }
        return (short) 0;
    }

    public int getIntValue() {
        int b = b(4);
        if (b != 0) {
            return this.b.getInt(b + this.a);
        }
        return 0;
    }

    public short getFlagsShort() {
        int b = b(8);
        if (b != 0) {
            return this.b.getShort(b + this.a);
        }
        return (short) 0;
    }

    public short getShortValue() {
        int b = b(12);
        if (b != 0) {
            return this.b.getShort(b + this.a);
        }
        return (short) 0;
    }
}
