/*
 * Returns the requested number of random bytes, produced by Tink's Random.randBytes.
 */
package unnamed;

public final class ByteUtils {

    public static byte[] generateBytes(int length) {
        return com.google.crypto.tink.subtle.Random.randBytes(length);
    }
}
