/*
 * Encrypt-then-MAC authenticated encryption built from a cipher and an HMAC. Encryption encrypts
 * the plaintext, computes a MAC over the associated data, the ciphertext and the associated data's
 * bit length, and outputs prefix, ciphertext and tag in that order. Decryption checks length and
 * prefix, splits off the tag, rebuilds the same MAC input and verifies it before the body is
 * decrypted.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.util.Arrays;

import javax.crypto.spec.SecretKeySpec;
import com.google.crypto.tink.mac.*;

public final class CtrHmacAead implements BytesAeadCipher {
    private final BytesCipher ctrCipher;
    private final MacPrimitive macPrimitive;
    /**
     * Length in bytes of the tag at the end of each output; it comes from the same parameter as
     * the MAC wrapper's tag size.
     */
    private final int tagSize;
    /**
     * Bytes written before every ciphertext, which decryption requires at the start of its input.
     */
    private final byte[] outputPrefix;
    private CtrHmacAead(final BytesCipher ctrCipher, final MacPrimitive macPrimitive, final int tagSize, final byte[] outputPrefix) {
  
        this.ctrCipher = ctrCipher;
        this.macPrimitive = macPrimitive;
        this.tagSize = tagSize;
        this.outputPrefix = outputPrefix;
    }
    /**
     * Builds both primitives from one parameter set: AES key bytes and IV size go to the cipher,
     * the HMAC key goes to a JCE Mac named "HMAC" plus the hash type, and the tag size goes both
     * to the MAC wrapper and to this object for splitting input on decrypt.
     */
    public static BytesAeadCipher create(final KeyParameters keyParameters) throws GeneralSecurityException {
        return new CtrHmacAead(
                new CtrCipher(
                        keyParameters.getAesKeyBytes().toByteArray(Annotations.get()),
                        keyParameters.getParameters().getIvSizeBytes()),
                new MacWrapper(
                        new JavaMac(
                                "HMAC" + keyParameters.getParameters().getHashType(),
                                new SecretKeySpec(
                                        keyParameters.getHmacKeyBytes().toByteArray(Annotations.get()), "HMAC")),
                        keyParameters.getParameters().getTagSizeBytes()),
                keyParameters.getParameters().getTagSizeBytes(),
                keyParameters.getOutputPrefix().toByteArray());
    }
    @Override
    public byte[] encryptWithAad(final byte[] plaintext, final byte[] aad) throws GeneralSecurityException {
        final byte[] ciphertext = ctrCipher.encrypt(plaintext);
        final byte[] aadInput;
        // Null associated data is treated as empty, so the encrypt and decrypt paths build
        // identical MAC input.
        if (aad == null) {
            aadInput = new byte[0];
        } else {
            aadInput = aad;
        }
        // The trailing length field is the associated data length in bits as an 8-byte big-endian
        // long; for example, 5 bytes of AAD give 40. It makes the boundary between AAD and
        // ciphertext unambiguous inside the MAC input.
        final byte[] payload =
                ByteArrays.concat(
                        aadInput,
                        ciphertext,
                        Arrays.copyOf(
                                ByteBuffer.allocate(8).putLong(aadInput.length * 8L).array(),
                                8));
        final byte[] tag = macPrimitive.computeMac(payload);
        return ByteArrays.concat(outputPrefix, ciphertext, tag);
    }
    @Override
    public byte[] decryptWithAad(final byte[] ciphertext, final byte[] aad) throws GeneralSecurityException {
        // Input must hold at least the prefix and one full tag; for example, a 16-byte tag with a
        // 5-byte prefix needs 21 bytes, which leaves an empty body.
        if (ciphertext.length < tagSize + outputPrefix.length) {
            throw new GeneralSecurityException("Decryption failed (ciphertext too short).");
        }
        if(!ByteComparisons.startsWith(outputPrefix, ciphertext)) {
            throw new GeneralSecurityException("Decryption failed (OutputPrefix mismatch).");
        }
        // The body lies between the prefix and the tag.
        final byte[] ciphertextNoPrefix =
                Arrays.copyOfRange(ciphertext, outputPrefix.length, ciphertext.length - tagSize);
        final byte[] tag = Arrays.copyOfRange(ciphertext, ciphertext.length - tagSize, ciphertext.length);
        final byte[] aadInput;
        if (aad == null) {
            aadInput = new byte[0];
        } else {
            aadInput = aad;
        }
        // This must match the encryption-side layout byte for byte, or the tag will not verify.
        final byte[] payload =
                ByteArrays.concat(
                        aadInput,
                        ciphertextNoPrefix,
                        Arrays.copyOf(
                                ByteBuffer.allocate(8).putLong(aadInput.length * 8L).array(),
                                8));
        // The MAC is checked before the body is decrypted.
        macPrimitive.verifyMac(tag, payload);
        return ctrCipher.decrypt(ciphertextNoPrefix);
    }
}
