/*
 * Resolves primitives through one shared instance whose methods each hand the request straight to
 * PrimitiveRegistry or PrimitiveCreator, with no checks or caching of their own.
 */
package unnamed;

import com.google.crypto.tink.proto.KeyData;

import java.security.GeneralSecurityException;
import com.google.crypto.tink.internal.*;

public final class KeyDataPrimitiveWrapper extends PrimitiveConfiguration {
  /**
   * Built once when the class loads; the private constructor keeps getInstance returning this same
   * object.
   */
  private static final KeyDataPrimitiveWrapper instance = new KeyDataPrimitiveWrapper();

  private KeyDataPrimitiveWrapper() {
  }

  public static KeyDataPrimitiveWrapper getInstance() {
    return instance;
  }

  @Override
  public Class<?> getPrimitiveClass(Class<?> p) {
    return PrimitiveRegistry.getInputPrimitiveClass(p);
  }

  @Override
  public <P> P getPrimitive(Oa1 input, Class<P> p) throws GeneralSecurityException {
    return PrimitiveCreator.getInstance().getPrimitive(input, p);
  }

  @Override
  public <B, P> P getPrimitiveFromSet(PrimitiveSet2<B> primitiveSet, Class<P> p) throws GeneralSecurityException {
    return PrimitiveRegistry.wrap(primitiveSet, p);
  }

  /**
   * Not an override: an added entry point that starts from KeyData instead of an input object or a
   * set.
   */
  public <P> P getPrimitiveFromKeyData(KeyData keyData, Class<P> p) throws GeneralSecurityException {
    return PrimitiveRegistry.getPrimitive(keyData, p);
  }
}
