/*
 * Factory subclass that passes the key to its base and creates KeyPrimitiveImpl instances from
 * given data and a buffer size.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import com.google.crypto.tink.internal.*;

public final class KeyPrimitiveFactory extends PrimitiveFactory {
  public KeyPrimitiveFactory(byte[] key) throws GeneralSecurityException {
    super(key);
  }

  @Override
  Primitive createPrimitive(byte[] data, int bufSize) throws InvalidKeyException {
    return new KeyPrimitiveImpl(data, bufSize);
  }
}
