/*
 * Helpers for AES-GCM: a Cipher kept per thread, a parameter spec chosen by platform API level,
 * and a key wrapper that checks the key length first.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesGcmUtil {
    private static final int TAG_SIZE_BITS = 128;
    private static final String SECRET_KEY_TYPE = "AES";

    /**
     * A Cipher holds state between init and doFinal, so each thread gets its own instance; callers
     * must still init it before each use.
     */
    private static final ThreadLocal<Cipher> cipherThreadLocal =
            new ThreadLocal<Cipher>() {
                @Override
                protected Cipher initialValue() {
                    try {
                        return CryptoEngines.CIPHER.getInstance("AES/GCM/NoPadding");
                    } catch (GeneralSecurityException e) {
                        // initialValue cannot throw checked exceptions, so a missing AES/GCM
                        // transformation surfaces as IllegalStateException on the first get.
                        throw new IllegalStateException(e);
                    }
                }
            };

    public static AlgorithmParameterSpec newParameterSpec(byte[] iv) {
        return newParameterSpecAt(iv, 0, iv.length);
    }

    public static AlgorithmParameterSpec newParameterSpecAt(byte[] iv, int ivStart, int ivSize) {
        Integer sdkInt = PlatformInfo.apiLevel();
        // A null API level, or any level above 19, gets a GCMParameterSpec with a 128-bit tag;
        // level 19 and below get a plain IvParameterSpec over the same IV bytes.
        if (sdkInt == null || sdkInt > 19) {
            return new GCMParameterSpec(TAG_SIZE_BITS, iv, ivStart, ivSize);
        } else {

            return new IvParameterSpec(iv, ivStart, ivSize);
        }
    }

    public static SecretKey newSecretKey(byte[] key) throws GeneralSecurityException {
        // AesKeyChecks validates the length before the bytes are wrapped as an AES key.
        AesKeyChecks.checkKeySize(key.length);
        return new SecretKeySpec(key, SECRET_KEY_TYPE);
    }

    public static Cipher getCipher() {
        return cipherThreadLocal.get();
    }
}
