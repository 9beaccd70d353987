package unnamed;

import android.os.Parcelable;

/**
 * Implements an arbitrary {@link Parcelable} container.
 */
public interface ParcelableHolder {

  /**
   * @return The container {@link Parcelable}.
   */
  Parcelable getParcelable();

  /**
   * By setting a parcelable the container is filled.
   *
   * @param p The parcelable to hold.
   */
  void setParcelable(Parcelable p);
}
