/*
 * Registers a single shared factory with PrimitiveCreator that turns a PrimitiveSet2 of Primitive
 * into one Primitive. getPrimitive requires a non-null set with a primary entry, reads every
 * entry's primitive, and returns a PrimitiveWrapper holding the set. The primitive class and the
 * key class are both Primitive.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.util.List;

public class PrimitiveSetFactory implements KeyPrimitiveFactory2<Primitive, Primitive> {
  private static final PrimitiveSetFactory INSTANCE = new PrimitiveSetFactory();

  private PrimitiveSetFactory() {}

  /**
   * Registers the single INSTANCE, and any GeneralSecurityException from register reaches the
   * caller.
   */
  static void registerWithRegistry() throws GeneralSecurityException {
    PrimitiveCreator.getInstance().register(INSTANCE);
  }

  @Override
  public Class<Primitive> getPrimitiveClass() {
    return Primitive.class;
  }

  @Override
  public Class<Primitive> getKeyClass() {
    return Primitive.class;
  }

  /**
   * Wraps a {@link PrimitiveSet2} of {@link Primitive} primitives into a single {@link Primitive}
   * that holds a reference to the set.
   */
  @Override
  public Primitive getPrimitive(final PrimitiveSet2<Primitive> primitives)
      throws GeneralSecurityException {
    // A null set and a set with no primary are both rejected before any entry is read.
    if (primitives == null) {
      throw new GeneralSecurityException("primitive set must be non-null");
    }
    if (primitives.getPrimary() == null) {
      throw new GeneralSecurityException("no primary in primitive set");
    }
    // Reads the primitive of every entry.
    for (List<PrimitiveSet2.Entry<Primitive>> entries : primitives.getEntryLists()) {
      for (PrimitiveSet2.Entry<Primitive> entry : entries) {
        Primitive primitive = entry.getPrimitive();
      }
    }
    // The wrapper holds a reference to the set itself, not a copy.
    return new PrimitiveWrapper(primitives);
  }

  /**
   * Declares no methods beyond its constructor and only keeps the set.
   */
  private static class PrimitiveWrapper implements Primitive {

    private final PrimitiveSet2<Primitive> primitiveSet;

    private PrimitiveWrapper(final PrimitiveSet2<Primitive> primitiveSet) {
      this.primitiveSet = primitiveSet;
    }

  }
}
