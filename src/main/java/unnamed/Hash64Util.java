/*
 * Computes a 64-bit hash of a string's UTF-8 bytes by choosing a mixing routine by input length:
 * up to 16 bytes, 17 to 32, 33 to 64, and more than 64. Each routine reads little-endian 4- or
 * 8-byte words, multiplies them by the k0, k1 and k2 constants and by length-dependent
 * multipliers, and folds two 64-bit states into one with hashCombine. The result depends only on
 * the bytes.
 */
package unnamed;

import static java.lang.Long.rotateRight;

import java.nio.charset.StandardCharsets;

public final class Hash64Util {
    /**
     * Computes a 64-bit hash value of the UTF-8 bytes of a string.
     *
     * @param str the string to hash
     * @return the 64-bit hash of {str}
     */
    public static long hash(String str) {
        // A fixed UTF-8 encoding makes the bytes independent of the platform's default charset;
        // for example "é" hashes as two bytes.
        byte[] bytes = str.getBytes(StandardCharsets.UTF_8);
        return hashBytes(bytes, 0, bytes.length);
    }

    static long hashBytes(byte[] bytes, int offset, int length) {
        // The boundaries are inclusive: 16 bytes use hashLen0to16, 17 bytes use hashLen17to32, 64
        // bytes use hashLen33to64, and 65 or more take the looping path.
        if (length <= 32) {
            if (length <= 16) {
                return hashLen0to16(bytes, offset, length);
            } else {
                return hashLen17to32(bytes, offset, length);
            }
        } else if (length <= 64) {
            return hashLen33to64(bytes, offset, length);
        } else {
            return hashLen65Plus(bytes, offset, length);
        }
    }

// Multiplier constants used by the hash functions.
    private static final long k0 = 0xc3a5c85c97cb3127L;
    private static final long k1 = 0xb492b66fbe98f273L;
    private static final long k2 = 0x9ae16a3b2f90404fL;

    private static long hashLen0to16(byte[] s, int offset, int len) {
        if (len >= 8) {
            // For 8 to 16 bytes, two 8-byte words are read, one at the start and one ending at the
            // last byte; for len 10 they cover bytes 0-7 and 2-9, so every byte counts.
            long mul = k2 + len * 2;
            long a = fetch64(s, offset + 0) + k2;
            long b = fetch64(s, offset + len - 8);
            long c = rotateRight(b, 37) * mul + a;
            long d = (rotateRight(a, 25) + b) * mul;
            return hashCombine(c, d, mul);
        }
        if (len >= 4) {
            long mul = k2 + len * 2;
            long a = fetch32(s, offset + 0) & 0xffffffffL;
            // For 4 to 7 bytes, the first and last 4-byte words overlap, and len is added to a
            // shifted left by 3, so inputs of different lengths still differ.
            return hashCombine(len + (a << 3), fetch32(s, offset + len - 4) & 0xffffffffL, mul);
        }
        if (len > 0) {
            // For 1 to 3 bytes, the first byte, the middle byte (index len >> 1) and the last byte
            // are mixed with len; for len 3 these are indexes 0, 1 and 2, and for len 1 all three
            // are index 0.
            int a = (s[offset] & 0xff) + ((s[offset + (len >> 1)] & 0xff) << 8);
            int b = len + ((s[offset + len - 1] & 0xff) << 2);
            // The int values a and b are widened by the long multiplications, so the mixing is
            // done in 64 bits.
            return shiftMix(a * k2 ^ b * k0) * k2;
        }
        // An empty input returns k2 unchanged.
        return k2;
    }

    /**
     * Xors the two values and multiplies, then folds the top 17 bits down with an unsigned >>> 47;
     * this is done twice with a final multiply.
     */
    private static long hashCombine(long u, long v, long mul) {
        long a = (u ^ v) * mul;
        a ^= (a >>> 47);
        long b = (v ^ a) * mul;
        b ^= (b >>> 47);
        b *= mul;
        return b;
    }

    private static long hashLen17to32(byte[] s, int offset, int len) {
        long mul = k2 + len * 2;
        // Reads the first two and the last two 8-byte words, which overlap when len is under 32;
        // for len 20 they cover bytes 0-15 and 4-19.
        long a = fetch64(s, offset + 0) * k1;
        long b = fetch64(s, offset + 8);
        long c = fetch64(s, offset + len - 8) * mul;
        long d = fetch64(s, offset + len - 16) * k2;
        return hashCombine(rotateRight(a + b, 43) + rotateRight(c, 30) + d, a + rotateRight(b + k2, 18) + c, mul);
    }

    /**
     * Starts like the 17-to-32 routine but multiplies a by k2, then uses y and z as seeds for four
     * more words: bytes 16-31 and the 32 bytes that end at the input's end. Every byte of a
     * 33-to-64-byte input is therefore read.
     */
    private static long hashLen33to64(byte[] s, int offset, int length) {
        long mul = k2 + length*2;
        long a = fetch64(s, offset + 0) * k2;
        long b = fetch64(s, offset + 8);
        long c = fetch64(s, offset + length - 8) * mul;
        long d = fetch64(s, offset + length - 16) * k2;
        long y = rotateRight(a + b, 43) + rotateRight(c, 30) + d;
        long z = hashCombine(y, a + rotateRight(b + k2, 18) + c, mul);
        long e = fetch64(s, offset + 16) * mul;
        long f = fetch64(s, offset + 24);
        long g = (y + fetch64(s, offset + length - 32)) * mul;
        long h = (z + fetch64(s, offset + length - 24)) * mul;
        return hashCombine(rotateRight(e + f, 43) + rotateRight(g, 30) + h, e + rotateRight(f + a, 18) + g, mul);
    }

    private static long hashLen65Plus(byte[] s, int offset, int length) {
        long x = 81;
        long y = x * k1 + 113;
        long z = shiftMix(y * k2 + 113) * k2;

        long[] vp = new long[2];
        long[] wp = new long[2];
        x = x * k2 + fetch64(s, offset);
        // end is the start plus the largest multiple of 64 below length, so the loop leaves 1 to
        // 64 trailing bytes; for length 100, end is offset + 64 and the loop runs once. Because
        // length is over 64, the do-while, which steps by 64, always reaches end.
        int endIndex = offset + length - 1;
        int end = offset + ((length - 1) / 64) * 64;
        // lastBytes marks the final 64 bytes, which can overlap bytes the loop already read; for
        // length 100 it starts at byte 36.
        int lastBytes = endIndex - 63;
        do {
            x = rotateRight(x + y + vp[0] + fetch64(s, offset + 8), 37) * k1;
            y = rotateRight(y + vp[1] + fetch64(s, offset + 48), 42) * k1;
            x ^= wp[1];
            y += vp[0] + fetch64(s, offset + 40);
            z = rotateRight(z + wp[0], 33) * k1;
            // Both calls overwrite vp and wp in place, so the next block starts from this block's
            // state.
            weakHashLen32WithSeeds(s, offset, vp[1] * k1, x + wp[0], vp);
            weakHashLen32WithSeeds(s, offset + 32, z + wp[1], y + fetch64(s, offset + 16), wp);
            long tmp = z;
            z = x;
            x = tmp;
            offset += 64;
        } while (offset != end);
        // The final multiplier depends on z's low byte, for example k1 + 10 when that byte is
        // 0x05.
        long mul = k1 + ((z & 0xffL) << 1);
        // the last 64 bytes are processed once more with the new multiplier
        offset = lastBytes;
        long wp0 = wp[0];
        // (length - 1) & 63 adds the trailing byte count minus one, which is 35 for length 100.
        long wp0Sum = wp0 + ((length - 1) & 63);
        wp[0] = wp0Sum;
        vp[0] += wp0Sum;
        wp[0] += vp[0];
        x = rotateRight(x + y + vp[0] + fetch64(s, offset + 8), 37) * mul;
        y = rotateRight(y + vp[1] + fetch64(s, offset + 48), 42) * mul;
        x ^= wp[1] * 9;
        y += vp[0] * 9 + fetch64(s, offset + 40);
        z = rotateRight(z + wp[0], 33) * mul;
        weakHashLen32WithSeeds(s, offset, vp[1] * mul, x + wp[0], vp);
        weakHashLen32WithSeeds(s, offset + 32, z + wp[1], y + fetch64(s, offset + 16), wp);
        return hashCombine(
                hashCombine(vp[0], wp[0], mul) + shiftMix(y) * k0 + x,
                hashCombine(vp[1], wp[1], mul) + z,
                mul);
    }

    static long fetch32(byte[] s, int offset) {
        long r = 0L;
        for (int i = 0; i < 4; ++i) {
            // Byte i lands at bits 8i, and & 0xFFL stops negative bytes from sign-extending; the
            // bytes 01 02 03 04 give 0x04030201.
            r = r | (s[offset + i] & 0xFFL) << (i * 8);
        }
        return r;
    }

    /**
     * A read past the array end throws ArrayIndexOutOfBoundsException; the length routing keeps
     * each read inside offset to offset + length.
     */
    static long fetch64(byte[] s, int offset) {
        long r = 0L;
        for (int i = 0; i < 8; ++i) {
            r = r | (s[offset + i] & 0xFFL) << (i * 8);
        }
        return r;
    }

    private static long shiftMix(long val) {
        return val ^ (val >>> 47);
    }

    /**
     * Reads four words from offset to offset + 31, with the seeds carrying the earlier state in;
     * both slots of lastParts are replaced, not added to.
     */
    private static void weakHashLen32WithSeeds(byte[] s, int offset, long seedA, long seedB, long[] lastParts) {
        // Hashes 32 bytes with two seeds and stores the result
        // (as two longs) into the array that is passed in.
        long w = fetch64(s, offset + 0);
        long x = fetch64(s, offset + 8);
        long y = fetch64(s, offset + 16);
        long z = fetch64(s, offset + 24);
        long a = seedA + w;
        long b = rotateRight(seedB + a + z, 21);
        long c = a + x + y;
        long d = rotateRight(c, 44);
        lastParts[0] = c + z;
        lastParts[1] = b + a + d;
    }
}
