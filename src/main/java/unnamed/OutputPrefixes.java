/*
 * Maps a Tink keyset key's output prefix type to the prefix bytes for that key.
 */
package unnamed;

import java.security.GeneralSecurityException;

public final class OutputPrefixes {
   public static final byte[] EMPTY_BYTES = new byte[0];

   public static byte[] outputPrefixBytes(com.google.crypto.tink.proto.Keyset.Key key) throws GeneralSecurityException {
      // LEGACY and CRUNCHY share the uncompressed frame and TINK uses the compressed one. RAW gets
      // the shared empty array, and any other type throws.
      switch (key.getOutputPrefixType()) {
         case LEGACY:
         case CRUNCHY:
            return FrameHeaders.uncompressedFrame(key.getKeyId()).toByteArray();
         case TINK:
            return FrameHeaders.compressedFrame(key.getKeyId()).toByteArray();
         case RAW:
            return EMPTY_BYTES;
         default:
            throw new GeneralSecurityException("unknown output prefix type");
      }
   }
}
