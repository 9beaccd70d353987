package unnamed;

/**
 * A resource transformation that does nothing.
 *
 * @param <Z> The type of object stored in the resource to transform.
 */
public class IdentityTransformation<Z> implements gt2<Z, Z> {
  private static final IdentityTransformation<?> INSTANCE = new IdentityTransformation<>();

  /**
   * The unchecked cast holds because the shared instance returns its input unchanged for any Z.
   */
  @SuppressWarnings("unchecked")
  public static <Z> gt2<Z, Z> getInstance() {
    return (gt2<Z, Z>) INSTANCE;
  }

  @Override
  public Resource2<Z> a(Resource2<Z> resource, Options2 options) {
    return resource;
  }
}
