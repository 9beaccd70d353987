/*
 * Byte-array encrypt and decrypt, each also taking associated data; failures throw
 * GeneralSecurityException.
 */
package unnamed;

import java.security.GeneralSecurityException;

public interface BytesAeadCipher {
    byte[] encryptWithAad(byte[] pt, byte[] aad) throws GeneralSecurityException;

    byte[] decryptWithAad(byte[] ct, byte[] aad) throws GeneralSecurityException;
}
