package unnamed;

import java.security.GeneralSecurityException;

/**
 * Entry point for obtaining a keyset.
 */
public class KeysetHandles {
  /**
   * Each call delegates to SecureKeysetFactory.create, and its failures propagate as
   * GeneralSecurityException.
   */
  public static SecureKeyset getKeysetHandle() throws GeneralSecurityException {
    return SecureKeysetFactory.create();
  }
}
