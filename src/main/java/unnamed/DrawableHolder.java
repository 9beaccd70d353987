/*
 * Holds a single Drawable that callers can set and read back.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public interface DrawableHolder {
  void setDrawable(Drawable drawable);

  Drawable getDrawable();
}
