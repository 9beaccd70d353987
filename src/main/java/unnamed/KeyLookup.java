/*
 * Finds AEAD cipher primitives by key id and reports whether an id is known.
 */
package unnamed;

import java.security.GeneralSecurityException;

public interface KeyLookup {
    boolean hasKey(String keyId);

    BytesAeadCipher getPrimitive(String keyId)
            throws GeneralSecurityException;
}
