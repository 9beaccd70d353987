package unnamed;

import java.security.GeneralSecurityException;

/** An interface for factories that create primitives for certain key types. */
public interface KeyPrimitiveFactory2<B, P> {
  /** @return The class object of the primitive being constructed. */
  Class<P> getPrimitiveClass();

  /** @return The class object of the keys understood by this factory. */
  Class<B> getKeyClass();

  /**
   * Returns a primitive constructed from primitiveSet.
   *
   * @throws GeneralSecurityException if there is an error with the given key set.
   */
  P getPrimitive(PrimitiveSet2<B> primitiveSet) throws GeneralSecurityException;
}
