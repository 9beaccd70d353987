package unnamed;

/**
 * Holds a primary and a fallback store. Loads go to the primary store only,
 * always with the flag set.
 */
public class PrimaryFallbackStore implements Store {

  private Store primary;
  private Store fallback;

  public PrimaryFallbackStore(Store primary, Store fallback) {
    this.primary = primary;
    this.fallback = fallback;
  }

  @Override
  public ApiCall load(String epath, boolean caseSensitive) {
    return primary.load(epath, true);
  }
}
