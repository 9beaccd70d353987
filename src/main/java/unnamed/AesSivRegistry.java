package unnamed;

import java.security.GeneralSecurityException;

public final class AesSivRegistry {
  public static final String TYPE_URL = "type.googleapis.com/google.crypto.tink.AesSivKey";

  @Deprecated public static final ip2 AES_SIV_KEY_TEMPLATE =
      ip2.S();
  @Deprecated
  public static final ip2 AES_SIV_KEY_TEMPLATE_RAW =
      ip2.S();

  static {
    try {
      registerAll();
    } catch (GeneralSecurityException e) {
      throw new ExceptionInInitializerError(e);
    }
  }

  /**
   * Registers the AES-SIV primitives; the key manager is skipped when {@code bf3.a()} is true.
   */
  public static void registerAll() throws GeneralSecurityException {

    // kj0.d() always runs, even when the bf3.a() check below returns early.
    kj0.d();

    if (bf3.a()) {
      return;
    }
    B6.f(true);
  }
}
