/*
 * Static helpers that pass a keyset source or store, a BytesAeadCipher and associated-data bytes
 * straight to the library's methods. A third helper refuses a null SecretAccess before handing the
 * handle and store on.
 */
package unnamed;

import java.io.IOException;
import java.security.GeneralSecurityException;

public final class KeysetHandleUtil {

    public static com.google.crypto.tink.b parseKeysetHandle(KeysetSource proto, BytesAeadCipher aead, byte[] aad) throws GeneralSecurityException, IOException {
        return com.google.crypto.tink.b.t(proto, aead, aad);
    }

    public static void writeKeyset(com.google.crypto.tink.b keysetHandle, KeysetStore writerInputStream, BytesAeadCipher aead, byte[] aad) throws GeneralSecurityException, IOException {
        keysetHandle.z(writerInputStream, aead, aad);
    }

    public static void checkSecretAccessAndStore(com.google.crypto.tink.b keysetHandle, KeysetStore store, SecretAccess access) throws IOException {
        // A null access object fails at once, before anything reaches the store; the object is
        // otherwise only checked, not used.
        if (access == null) {
            throw new NullPointerException("SecretKeyAccess cannot be null");
        }
        com.google.crypto.tink.a.b(keysetHandle, store);
    }
}
