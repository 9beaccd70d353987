/*
 * Reads a typed Parcelable from a Bundle, using the class-checked platform lookup on newer API
 * levels and an isInstance check otherwise; on the older path a missing key or a value of another
 * type yields null.
 */
package unnamed;

import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;

public final class BundleCompat {
  public static <T> T getParcelable(
      Bundle in, String key, Class<T> clazz) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
      return Api33Impl.getParcelable(in, key, clazz);
    } else {
      Parcelable item = in.getParcelable(key);
      return clazz.isInstance(item) ? clazz.cast(item) : null;
    }
  }

  static class Api33Impl {
    static <T> T getParcelable(
        Bundle in, String key, Class<T> clazz) {
      return in.getParcelable(key, clazz);
    }
  }
}
