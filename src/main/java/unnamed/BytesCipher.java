/*
 * Byte-array encrypt and decrypt contract; failures surface as GeneralSecurityException.
 */
package unnamed;

import java.security.GeneralSecurityException;

public interface BytesCipher {
    byte[] encrypt(byte[] pt) throws GeneralSecurityException;

    byte[] decrypt(byte[] ct) throws GeneralSecurityException;
}
