/*
 * Comparable key made of a version, a type and two byte hashes. create builds the SortKeyImpl
 * implementation.
 */
package unnamed;

public abstract class SortKey implements Comparable<SortKey> {
  public abstract int getVersion();

  public abstract DocumentKey getType();

  public abstract byte[] getKeyHash();

  public abstract byte[] getSecondaryHash();

  public static SortKey create(int version, DocumentKey type, byte[] keyHash, byte[] secondaryHash) {
    return new SortKeyImpl(version, type, keyHash, secondaryHash);
  }

  @Override
  public int compareTo(SortKey other) {
    // Compares field by field and returns the first non-zero result. So version 1 sorts before
    // version 2 whatever the hashes are; the byte hashes are compared only on ties.
    int c0 = Integer.compare(getVersion(), other.getVersion());
    if (c0 != 0) {
      return c0;
    }
    c0 = getType().compareTo(other.getType());
    if (c0 != 0) {
      return c0;
    }
    c0 = FirestoreUtils.compareBytes(getKeyHash(), other.getKeyHash());
    if (c0 != 0) {
      return c0;
    }
    c0 = FirestoreUtils.compareBytes(getSecondaryHash(), other.getSecondaryHash());
    return c0;
  }
}
