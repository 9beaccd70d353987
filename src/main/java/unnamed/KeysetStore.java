package unnamed;

import java.io.IOException;
import com.google.crypto.tink.proto.*;

/** Writes keysets to permanent storage, e.g., disk. */
public interface KeysetStore {
  /** Writes {@code keysetData} to permanent storage. */
  void writeKeyset(com.google.crypto.tink.proto.Keyset keysetData) throws IOException;

  /** Writes {@code keyset} to permanent storage. */
  void writeEncryptedKeyset(EncryptedKeyset keyset) throws IOException;
}
