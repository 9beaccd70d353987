/*
 * Encrypts and decrypts byte arrays with associated data, framing each raw ciphertext as a fresh
 * 12-byte random IV followed by the output of the key-bound KeyPrimitiveFactory. encryptWithAad
 * runs encryptRaw and then prepends the key's output prefix. decryptWithAad checks and strips that
 * prefix, and decryptRaw splits off the IV and passes the rest to the primitive. When the prefix
 * is empty, ciphertexts carry no prefix at all.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.util.Arrays;
import com.google.crypto.tink.aead.*;

public final class AeadWithPrefix implements BytesAeadCipher {
  private final KeyPrimitiveFactory aead;
  private final byte[] outputPrefix;

  private AeadWithPrefix(final byte[] key, byte[] outputPrefix) throws GeneralSecurityException {
    this.aead = new KeyPrimitiveFactory(key);
    this.outputPrefix = outputPrefix;
  }

  public static BytesAeadCipher create(AeadKey blobKeyManager) throws GeneralSecurityException {
    return new AeadWithPrefix(
        blobKeyManager.getKeyBytes().toByteArray(Annotations.get()),
        blobKeyManager.getOutputPrefix().toByteArray());
  }

  private byte[] decryptRaw(final byte[] ciphertext, final byte[] aad) throws GeneralSecurityException {
    // 28 is the 12-byte IV plus the 16 extra bytes encryptRaw reserves, so an empty plaintext
    // encrypts to exactly 28 bytes and anything shorter cannot have come from encryptRaw.
    if (ciphertext.length < 28) {
      throw new GeneralSecurityException("ciphertext too short");
    }

    // The IV is copied out of the first 12 bytes, while the buffer views the remaining bytes of
    // the same array without copying them.
    byte[] ivCiphertext = Arrays.copyOf(ciphertext, 12);
    ByteBuffer buffer = ByteBuffer.wrap(ciphertext, 12, ciphertext.length - 12);
    return this.aead.decryptBuffer(buffer, ivCiphertext, aad);
  }

  private byte[] encryptRaw(byte[] plaintext, byte[] associatedData) throws GeneralSecurityException {
    // For a 10-byte plaintext this is 12 + 10 + 16 = 38 bytes; writing the IV first leaves the
    // position at 12, where encryptBuffer continues.
    ByteBuffer ciphertext = ByteBuffer.allocate(12 + plaintext.length + 16);
    byte[] iv = ByteUtils.generateBytes(12);
    ciphertext.put(iv);
    this.aead.encryptBuffer(ciphertext, iv, plaintext, associatedData);
    return ciphertext.array();
  }

  @Override
  public byte[] encryptWithAad(byte[] plaintext, byte[] associatedData)
      throws GeneralSecurityException {
    byte[] ciphertext = encryptRaw(plaintext, associatedData);
    byte[] outputPrefix = this.outputPrefix;
    if (outputPrefix.length == 0) {
      return ciphertext;
    } else {
      return ByteArrays.concat(outputPrefix, ciphertext);
    }
  }

  @Override
  public byte[] decryptWithAad(byte[] ciphertext, byte[] associatedData)
      throws GeneralSecurityException {
    if (this.outputPrefix.length == 0) {
      return decryptRaw(ciphertext, associatedData);
    } else if (!ByteArrayPrefix.startsWith(this.outputPrefix, ciphertext)) {
      throw new GeneralSecurityException("Decryption failed (OutputPrefix mismatch).");
    } else {
      // Only the bytes after the prefix are decrypted, so a 5-byte prefix on a 40-byte input
      // leaves 35 bytes for decryptRaw.
      return decryptRaw(
          Arrays.copyOfRange(ciphertext, this.outputPrefix.length, ciphertext.length),
          associatedData);
    }
  }
}
