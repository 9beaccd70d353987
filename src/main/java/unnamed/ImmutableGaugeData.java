/*
 * Value holder wrapping a non-null collection of gauge points. Equality, hashing and text output
 * all depend only on that collection.
 */
package unnamed;

import java.util.Collection;

final class ImmutableGaugeData<T extends GaugePoint> extends GaugeData<T> {
  private final Collection<T> points;

  ImmutableGaugeData(Collection<T> points) {
    if (points == null) {
      throw new NullPointerException("Null points");
    }
    this.points = points;
  }

  @Override
  public Collection<T> getPoints() {
    return points;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Equality accepts any GaugeData, not just this class, and compares the two collections
    // through getPoints.
    if (o instanceof GaugeData) {
      GaugeData<?> that = (GaugeData<?>) o;
      return (this.points.equals(that.getPoints()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // h starts at 1, is multiplied by 1000003 and then XORed with the collection's hash, so equal
    // collections give equal hashes.
    int h = 1;
    h *= 1000003;
    h ^= points.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "ImmutableGaugeData{"
        + "points=" + points
        + "}";
  }
}
